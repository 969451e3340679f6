/*
 * Function object that ignores its argument and runs the held Runnable, so a Runnable can be
 * passed where a one-argument function is expected.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;
import scala.e.w;

public final class RunnableAdapter extends scala.e.f implements ar {
  private final Runnable runnable;

  public RunnableAdapter(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final Object apply(Object o) {
    runnable.run();

    return w.a;
  }
}
