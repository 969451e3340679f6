/*
 * Function object applied to a script handler: it calls the handler with the held WebView and
 * name, and returns the handler's result after passing it through x.a.
 */
package jp.co.ixnerex.toaster.html5video;

import android.webkit.WebView;

import scala.ar;
import scala.e.x;
import scala.v;

public final class HandlerInvoker extends scala.e.f implements ar {
  private final WebView view;
  private final String name;

  public HandlerInvoker(WebView view, String name) {
    this.view = view;
    this.name = name;
  }

  @Override
  public final Object apply(Object o) {
    v<WebView, String, Object> handler = (v<WebView, String, Object>)o;
    return x.a(handler.apply(view, name));
  }
}
