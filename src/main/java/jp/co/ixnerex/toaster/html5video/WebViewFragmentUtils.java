/*
 * Wraps a context, narrows it to AppCompatActivity through a class tag, and hands the result to
 * InvalidateMenuAction, which asks that activity to rebuild its options menu.
 */
package jp.co.ixnerex.toaster.html5video;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

public abstract class WebViewFragmentUtils {

    // Context が AppCompatActivity であればオプションメニューを再構築する
    public static void bindToActivity(Context activity) {
        ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(activity);
        scala.d.e activityTag = scala.d.f.MODULE$.a(AppCompatActivity.class);
        TypeMarkerFactory.MODULE$.create();
        wrapper.castTo(activityTag).g(new WebViewEvents.WebViewEventListener.InvalidateMenuAction());
    }
}
