/*
 * A SeekSuppressingMediaController combining key-event control with HappyLayouts anchoring. The
 * constructor seeds the key listener and the extender, and dispatchKeyEvent, hide, show and
 * setAnchorView each pass this to a helper. The super-prefixed methods expose the base-class
 * behaviour so the helpers can fall through to it without re-entering these overrides.
 * MediaControllerFactory.create chooses it for API levels 11 through 27 when the engine is
 * supported.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import jp.co.ixnerex.drm.android.player.playback.SeekSuppressingMediaController;
import jp.co.ixnerex.toaster.video.ActionBarMediaControllerHelper;
import jp.co.ixnerex.toaster.video.MenuBackKeyListener;
import jp.co.ixnerex.toaster.video.VideoPlayerCallbacks.ActionBarMediaControllerMixin;

import scala.ad;

/**
 * キーイベント制御とHappyLayoutsに対応したMediaController
 */
public final class KeyHappyMediaController extends SeekSuppressingMediaController
        implements ActionBarMediaControllerMixin, HappyWidgetContracts.HappyMasterHost {
    /**
     * Runs after super(context). initExtender fills the extender field through setExtender, and
     * initKeyListener is handed this controller.
     */
    public KeyHappyMediaController(KeyHappyMediaControllerFactory factory, Context context) {
        super(context);
        ActionBarMediaControllerHelper.initKeyListener(this);
        HappyMasterControllers.initExtender(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The helper decides the result. The base handling is only reachable through
        // superDispatchKeyEvent.
        return ActionBarMediaControllerHelper.handleKeyEvent(this, event);
    }

    @Override
    public void hide() {
        ActionBarMediaControllerHelper.hideActionBarControls(this);
    }

    /**
     * The base show is deliberately not called here. superShow exposes it for the helper, hence
     * the suppressed warning.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public void show(int timeout) {
        ActionBarMediaControllerHelper.showActionBarControls(this, timeout);
    }

    @Override
    public void setAnchorView(View view) {
        // Delegates so that the base anchoring and the extender update happen together.
        HappyMasterControllers.attachAnchorView(this, view);
    }

    // mixin実装

    /**
     * キーイベント制御のリスナー
     */
    private MenuBackKeyListener keyListener;

    @Override
    public MenuBackKeyListener getKeyListener() {
        return keyListener;
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        // Calls the base class directly. Using dispatchKeyEvent here would route the event back
        // through the helper instead.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void superHide() {
        // Bypasses the overridden hide, which would otherwise hand control back to the helper.
        super.hide();
    }

    @Override
    public void superShow(int timeout) {
        // The only route to the base show, because the override above does not call super.
        super.show(timeout);
    }

    @Override
    public void setKeyListener(MenuBackKeyListener listener) {
        // The stored listener is returned unchanged by getKeyListener for the helper's use.
        keyListener = listener;
    }

    /**
     * extenderです。
     */
    private ad<MediaControllerPanel> extender;

    @Override
    public ad<MediaControllerPanel> getExtender() {
        return extender;
    }

    @Override
    public void superSetAnchorView(View anchor) {
        // Called by attachAnchorView. Calling setAnchorView here instead would recurse into the
        // helper.
        super.setAnchorView(anchor);
    }

    @Override
    public void setExtender(ad<MediaControllerPanel> extender) {
        // Written by initExtender in the constructor and again on each anchor change.
        this.extender = extender;
    }
}
