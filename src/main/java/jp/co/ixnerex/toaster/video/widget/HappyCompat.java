/*
 * Support pieces for the thumbnail seek feature: package access to a panel's context, an API-level
 * check, and InitSeekBarAction, which HappyLayouts.attachHolder runs to bind the seek bar.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.os.Build;

import scala.ar;
import scala.e.w;

public final class HappyCompat {

    /**
     * Assigned by the private constructor, which the static initializer runs once when the class
     * loads.
     */
    public static HappyCompat MODULE$ = null;

    static {
        new HappyCompat();
    }

    private HappyCompat() {
        MODULE$ = this;
    }

    static Context contextOf(final MediaControllerPanel panel) {
        return panel.context;
    }

    public static boolean isSupportedSdk() {
        // True on API level 14 and above.
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT;
    }

    public static final class InitSeekBarAction extends scala.e.d implements ar {
        private final ThumbnailWidget.ThumbnailBarView binder;

        public InitSeekBarAction(final ThumbnailWidget.ThumbnailBarView binder) {
            super();
            this.binder = binder;
        }

        @Override
        public final Object apply() {
            apply$mcV$sp();
            return w.a;
        }

        @Override
        public final void apply$mcV$sp() {
            // apply runs this and then returns w.a.
            SeekBarBinder.bindSeekBar(this.binder);
        }
    }

}
