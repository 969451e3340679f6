/*
 * Two-argument function that runs the held handler on the WebView when either the given url or the
 * WebView's original URL equals the held url, and returns whether it ran.
 */
package jp.co.ixnerex.toaster.html5video;

import android.webkit.WebView;

import scala.ar;

public final class UrlMatchPredicate extends scala.e.m implements ar {
  private final String url;
  private final scala.n handler;

  public UrlMatchPredicate(String url, scala.n handler) {
    this.url = url;
    this.handler = handler;
  }

  @Override
  public final Object apply(Object o, Object o1) {
    WebView webView = (WebView)o;
    String url = (String)o1;

    boolean applyed = false;

    // Null-aware equality: a null held url matches only a null argument. The original URL is tried
    // only when this test fails, so the handler runs at most once per call.
    if (this.url == null ? url == null : this.url.equals(url)) {
      handler.apply(webView);
      applyed = true;
    } else if (this.url == null ? webView.getOriginalUrl() == null : this.url.equals(webView.getOriginalUrl())) {
      handler.apply(webView);
      applyed = true;
    }

    return applyed;
  }
}
