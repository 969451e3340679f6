/*
 * Function object that dismisses the Html5VideoDialog it is applied to, which also runs that
 * dialog's dismiss callback.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;
import scala.e.w;

public final class DismissDialogAction extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    Html5VideoDialog dialog = (Html5VideoDialog)o;
    dialog.dismiss();

    return w.a;
  }
}
