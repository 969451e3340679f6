/*
 * Extends MediaFakeController so that its visibility drives the system UI. An AnchorSystemUi
 * helper, created lazily on first use, is attached to the anchor view and switched in and out of
 * full-screen mode. An ImmersiveHelper applies immersive layout to that helper's view when the
 * controller is attached to a window. Hiding the controller also hides the system UI fully, and
 * when the system UI becomes visible the helper shows the controller again.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaFakeController;

import jp.co.ixnerex.drm.android.player.playback.ImmersiveHelper;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenListener;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenViewBase;

public class FullScreenMediaController extends MediaFakeController implements FullScreenListener {
    public FullScreenMediaController(final Context context) {
        super(context);
    }

    public FullScreenMediaController(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenMediaController(final Context context, final boolean useFastForward) {
        super(context, useFastForward);
    }

    private ImmersiveHelper contentViewFitter;
    /**
     * Built on first call and reused afterwards; neither lazy getter takes a lock.
     */
    protected ImmersiveHelper getContentViewFitter() {
        if (contentViewFitter == null) {
            contentViewFitter = new ImmersiveHelper(this);
        }
        return contentViewFitter;
    }

    private FullScreenViewBase systemUiCooperator;
    public FullScreenViewBase getSystemUiCooperator() {
        if (systemUiCooperator == null) {
            systemUiCooperator = new AnchorSystemUi();
        }
        return systemUiCooperator;
    }

    @Override
    public void hide() {
        super.hide();
        getSystemUiCooperator().hideSystemUiFully();
    }

    public boolean isFullScreenMode() {
        return getSystemUiCooperator().useSystemUi;
    }

    @Override
    protected void onAttachedToWindow() {
        // Applied before super.onAttachedToWindow, using the full-screen state the helper holds at
        // that moment.
        getContentViewFitter().applyImmersive(getSystemUiCooperator().view, isFullScreenMode());

        super.onAttachedToWindow();
    }

    @Override
    public void setAnchorView(final View view) {
        getSystemUiCooperator().attach(view);
        super.setAnchorView(view);
    }

    @Override
    public void setFullScreenMode(final boolean fullScreenMode) {
        getSystemUiCooperator().setFullScreenMode(fullScreenMode);
    }

    /**
     * システムUI連携に、このコントローラの表示状態と再表示を提供する。
     */
    final class AnchorSystemUi extends FullScreenViewBase {
        final MediaController outer = FullScreenMediaController.this;
        /**
         * shouldHideSystemUi mirrors whether the controller is showing, and onSystemUiVisible
         * brings the controller back, so the system UI and the controller stay in step.
         */
        @Override
        public boolean shouldHideSystemUi() {
            return outer.isShowing();
        }

        @Override
        public void onSystemUiVisible() {
            outer.show();
        }
    }
}
