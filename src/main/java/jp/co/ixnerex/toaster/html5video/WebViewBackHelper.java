package jp.co.ixnerex.toaster.html5video;

import android.webkit.WebView;

/**
 * Handles Back for a BackPressHandler, which must be a WebView because it is cast to one. It goes
 * back in history and returns true, or returns false when there is no history to go back to.
 */
public abstract class WebViewBackHelper {
  public static boolean goBackIfPossible(BackPressHandler context) {
    WebView webView = (WebView)context;
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    } else {
      return false;
    }
  }
}
