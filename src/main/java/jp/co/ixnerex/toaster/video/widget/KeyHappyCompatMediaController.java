/*
 * A DebouncedMediaController that sends key dispatch, hide and show through
 * ActionBarMediaControllerHelper and sends anchoring through HappyMasterControllers. The
 * constructor seeds the key listener and the extender, and each overridden method hands this to a
 * helper. The super-prefixed methods give the helpers a way back to the base-class behaviour
 * without re-entering these overrides. MediaControllerFactory.create chooses it on API level 28
 * and above.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import jp.co.ixnerex.toaster.video.ActionBarMediaControllerHelper;
import jp.co.ixnerex.toaster.video.MenuBackKeyListener;
import jp.co.ixnerex.toaster.video.VideoPlayerCallbacks.ActionBarMediaControllerMixin;

import scala.ad;

/**
 * キーイベント制御とHappyLayoutsに対応したMediaController
 */
public final class KeyHappyCompatMediaController extends DebouncedMediaController
        implements ActionBarMediaControllerMixin, HappyWidgetContracts.HappyMasterHost {
    /**
     * Both helper calls run after super(context), as Java requires. initExtender sets the extender
     * field through setExtender before any anchor call can read it.
     */
    public KeyHappyCompatMediaController(CompatMediaControllerFactory factory, Context context) {
        super(context);
        ActionBarMediaControllerHelper.initKeyListener(this);
        HappyMasterControllers.initExtender(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The return value is whatever the helper reports. The base dispatchKeyEvent is reached
        // only through superDispatchKeyEvent.
        return ActionBarMediaControllerHelper.handleKeyEvent(this, event);
    }

    @Override
    public void hide() {
        ActionBarMediaControllerHelper.hideActionBarControls(this);
    }

    /**
     * The base show is not called here. The helper can still reach it through superShow, which is
     * why the warning is suppressed.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public void show(int timeout) {
        ActionBarMediaControllerHelper.showActionBarControls(this, timeout);
    }

    @Override
    public void setAnchorView(View view) {
        // Goes through the helper so that both the base anchoring and the extender replacement
        // happen. Calling super here directly would skip the replacement.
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

    /**
     * Calls the base class directly. Calling dispatchKeyEvent here would send the event back into
     * the helper.
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Like superShow below, this bypasses the helper-based override so the helper can invoke the
     * base behaviour without recursion.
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
    public void setKeyListener(MenuBackKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public void superSetAnchorView(View anchor) {
        // The only path to the base setAnchorView. attachAnchorView calls it before swapping the
        // extender.
        super.setAnchorView(anchor);
    }

    @Override
    public ad<MediaControllerPanel> getExtender() {
        return extender;
    }

    @Override
    public void setExtender(ad<MediaControllerPanel> extender) {
        this.extender = extender;
    }

    /**
     * Has no initializer, so it is null until initExtender runs in the constructor. Each
     * setAnchorView replaces it.
     */
    private ad<MediaControllerPanel> extender;
}
