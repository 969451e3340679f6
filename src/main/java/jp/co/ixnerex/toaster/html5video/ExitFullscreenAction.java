/*
 * Given an activity, applies the non-fullscreen layout through applyFullscreen(false) and then
 * asks the content frame to lay out again.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.FragmentActivity;

import scala.ar;
import scala.e.w;

public final class ExitFullscreenAction extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    FragmentActivity activity = (FragmentActivity)o;

    Html5VideoDialog.Html5VideoTag.INSTANCE.applyFullscreen(activity, false);
    Html5VideoDialog.Html5VideoTag.refreshContentFrame(activity);
    return w.a;
  }
}
