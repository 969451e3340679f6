/*
 * Finds the ActionBar for a Context by passing the Context through castTo, d and b with function
 * objects defined here, and reports whether the API level supports an ActionBar. A single instance
 * is kept in MODULE$, which the private constructor sets when the static initializer runs.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ae;
import scala.ar;

/**
 * ActionBarに対するアクセサ。
 */
public final class ActionBarProvider {

    /**
     * インスタンス。
     */
    public static ActionBarProvider MODULE$ = null;

    /**
     * インスタンス初期化。
     */
    static {
        new ActionBarProvider();
    }

    /**
     * コンストラクタ。(private)
     */
    private ActionBarProvider() {
        MODULE$ = this;
    }


    public static ad<ActionBar> getActionBar(Context context) {
        ValueWrapper wrapper = WrapperFactory.wrap(context);
        scala.d.e activityTag = scala.d.f.MODULE$.a(Activity.class);
        TypeMarkerFactory.create();

        // d receives SupportsActionBarCheck and b receives ActionBarLookup, which calls
        // getActionBar on the Activity, passes the result to ae.a and applies ActionBarCast to it.
        return wrapper.castTo(activityTag).d(new SupportsActionBarCheck()).b(new ActionBarLookup());
    }

    public static boolean supportsActionBar() {
        return 11 <= Build.VERSION.SDK_INT;
    }

    private static final class SupportsActionBarCheck extends scala.e.f implements ar {
        @Override
        public final Object apply(Object target) {
            // The argument is ignored, and the result is only whether SDK_INT is at least 11, the
            // API level that added ActionBar.
            return ActionBarProvider.supportsActionBar();
        }
    }

    private static final class ActionBarLookup extends scala.e.f implements ar {
        @Override
        public final Object apply(Object target) {
            Activity activity = (Activity) target;
            return ae.a(activity.getActionBar()).a(new ActionBarCast());
        }
    }
}
