/*
 * Ends a custom-view session by claiming its activity with takeActivity and handing it to
 * RemoveFragmentAction, which dismisses the video dialog.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;
import scala.e.w;

public final class HideVideoAction extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    CustomViewSupport.CustomViewSession session = (CustomViewSupport.CustomViewSession)o;

    session.takeActivity().g(new RemoveFragmentAction());

    return w.a;
  }
}
