/*
 * A SeekSuppressingMediaController with key-event control only, without HappyLayouts anchoring.
 * The constructor seeds the key listener, and dispatchKeyEvent, hide and show each pass this to
 * ActionBarMediaControllerHelper. The super-prefixed methods let that helper reach the base-class
 * behaviour without recursing into these overrides.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.KeyEvent;

import jp.co.ixnerex.drm.android.player.playback.SeekSuppressingMediaController;
import jp.co.ixnerex.toaster.video.ActionBarMediaControllerHelper;
import jp.co.ixnerex.toaster.video.MenuBackKeyListener;
import jp.co.ixnerex.toaster.video.VideoPlayerCallbacks.ActionBarMediaControllerMixin;

/**
 * キーイベント制御に対応したMediaController
 */
public final class KeyMediaController extends SeekSuppressingMediaController
        implements ActionBarMediaControllerMixin {
    /**
     * initKeyListener must follow super(context), and it receives this controller.
     */
    public KeyMediaController(KeyMediaControllerFactory factory, Context context) {
        super(context);
        ActionBarMediaControllerHelper.initKeyListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The result is whatever the helper returns. The base handling is available only through
        // superDispatchKeyEvent.
        return ActionBarMediaControllerHelper.handleKeyEvent(this, event);
    }

    @Override
    public void hide() {
        ActionBarMediaControllerHelper.hideActionBarControls(this);
    }

    /**
     * The base show is not called here. The helper can reach it through superShow, so the warning
     * is suppressed.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public void show(int timeout) {
        ActionBarMediaControllerHelper.showActionBarControls(this, timeout);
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

    /**
     * Goes straight to the base class. dispatchKeyEvent here would loop back into the helper.
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * superHide and superShow call the base methods directly, bypassing the helper-based overrides
     * above.
     */
    @Override
    public void superHide() {
        super.hide();
    }

    @Override
    public void superShow(int timeout) {
        super.show(timeout);
    }

    @Override
    public void setKeyListener(MenuBackKeyListener keyListener) {
        // The stored value is returned as-is by getKeyListener.
        this.keyListener = keyListener;
    }
}
