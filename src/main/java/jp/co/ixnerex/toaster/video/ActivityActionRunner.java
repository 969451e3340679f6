/*
 * Runs an action against the Activity behind a View. apply takes the action, wraps the view's
 * Context with WrapperFactory, calls castTo with an Activity tag, and hands the result an
 * ActivityConsumer for that action.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.view.View;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;

public final class ActivityActionRunner
        extends scala.e.f
        implements ar {

    public ActivityActionRunner(View view) {
        this.view = view;
    }

    @Override
    public final Object apply(Object o) {
        scala.n action = (scala.n) o;
        // The view's Context is what gets cast, not the view itself. MenuBackKeyListener creates
        // this runner for the view that received the key.
        ValueWrapper wrapper = WrapperFactory.wrap(view.getContext());
        scala.d.e activityTag = scala.d.f.MODULE$.a(Activity.class);
        TypeMarkerFactory.create();
        return wrapper.castTo(activityTag)
                .a(
                        new ActivityConsumer(action));
    }

    private final View view;
}
