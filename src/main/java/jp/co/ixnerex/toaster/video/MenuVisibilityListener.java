/*
 * Keeps the player's media controller on screen while an ActionBar menu is open.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;

/**
 * メニュー出現時コールバック。
 */
public final class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {
    private final VideoPlayerCallbacks callbacks;

    public MenuVisibilityListener(VideoPlayerCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }


    @Override
    public final void onMenuVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // A very large timeout in milliseconds keeps the controller up, and a menu closing
            // changes nothing here.
            callbacks.getControllerView().show(86400000);
        }
    }
}
