/*
 * Static helpers that pair a controller's own hide, show and key handling with the activity's
 * ActionBar, for a controller that implements ActionBarMediaControllerMixin. Each method casts the
 * controller to View, so the class implementing the mixin must be a View or a ClassCastException
 * follows.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;

import scala.ad;

public abstract class ActionBarMediaControllerHelper {
    public static void hideActionBarControls(VideoPlayerCallbacks.ActionBarMediaControllerMixin controller) {
        controller.superHide();
        ad<ActionBar> actionBar = ActionBarProvider.getActionBar(((View) controller).getContext());
        actionBar.g(new HideActionBarAction());
    }

    public static void showActionBarControls(VideoPlayerCallbacks.ActionBarMediaControllerMixin controller, int timeout) {
        controller.superShow(timeout);
        ad<ActionBar> actionBar = ActionBarProvider.getActionBar(((View) controller).getContext());
        actionBar.g(new ShowActionBarAction());
    }

    public static boolean handleKeyEvent(VideoPlayerCallbacks.ActionBarMediaControllerMixin controller, KeyEvent event) {
        // The key listener runs first, and when it returns true superDispatchKeyEvent is skipped
        // through the short-circuit or.
        return controller.getKeyListener().onKey((View) controller, event.getKeyCode(), event) ||
                controller.superDispatchKeyEvent(event);
    }

    public static void initKeyListener(VideoPlayerCallbacks.ActionBarMediaControllerMixin controller) {
        controller.setKeyListener(MenuBackKeyListener.MODULE$);
    }

}
