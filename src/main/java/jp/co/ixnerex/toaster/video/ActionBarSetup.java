/*
 * Function object applied to an ActionBar while VideoPlayerActivity is being created: it registers
 * a MenuVisibilityListener bound to the given callbacks and returns w.a.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;

import scala.ar;
import scala.e.w;

/**
 * ActionBar初期化。
 */
public final class ActionBarSetup extends scala.e.f implements ar {
    private final VideoPlayerCallbacks callbacks;

    public ActionBarSetup(VideoPlayerCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    public final Object apply(Object o) {
        ActionBar actionBar = (ActionBar) o;
        actionBar.addOnMenuVisibilityListener(new MenuVisibilityListener(callbacks));
        // The home button enabled here reaches VideoPlayerActivity.handleMenuItem as
        // android.R.id.home, which finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        return w.a;
    }
}
