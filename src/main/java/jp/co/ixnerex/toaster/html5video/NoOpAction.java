/*
 * Callback that does nothing. It serves as the dismiss callback of a Html5VideoDialog built with
 * the no-argument constructor.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;
import scala.e.w;

public final class NoOpAction extends scala.e.d implements ar {
  @Override
  public final Object apply() {
    apply$mcV$sp();
    return w.a;
  }

  @Override
  public final void apply$mcV$sp() {}
}
