/*
 * Given an AppCompatActivity, shows or hides its support action bar and sets or clears the
 * window's FLAG_FULLSCREEN. applyFullscreen passes showActionBar as the opposite of fullscreen.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import scala.ar;
import scala.e.w;

public final class ToggleFullscreenAction extends scala.e.f implements ar {
  private final boolean fullscreen;
  private final boolean showActionBar;

  public ToggleFullscreenAction(boolean fullscreen, boolean showActionBar) {
    this.fullscreen = fullscreen;
    this.showActionBar = showActionBar;
  }

  @Override
  public final Object apply(Object o) {
    AppCompatActivity activity = (AppCompatActivity)o;
    if (showActionBar) {
      activity.getSupportActionBar().show();
    } else {
      activity.getSupportActionBar().hide();
    }

    Window window = activity.getWindow();

    // setFlags changes only the bits in the mask. With fullscreen true it sets FLAG_FULLSCREEN,
    // with false it clears it, and all other window flags stay as they were.
    window.setFlags(
        fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );

    return w.a;
  }
}
