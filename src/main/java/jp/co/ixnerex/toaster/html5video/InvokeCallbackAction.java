/*
 * Function object that runs the callback it is applied to. OnceCallback uses it to fire its held
 * callback.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;
import scala.e.w;

public final class InvokeCallbackAction extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    scala.h<w> inner = (scala.h<w>)o;

    inner.apply$mcV$sp();

    return w.a;
  }
}
