/*
 * Holds an immutable collection of script handlers, each of which takes a WebView and a name, and
 * declares runHandler for a WebView and a name.
 */
package jp.co.ixnerex.toaster.html5video;

import android.webkit.WebView;

import scala.v;

public interface ScriptHandlers {
  scala.collection.immutable.o<v<WebView, String, Object>> getHandlers();
  void setHandlers(scala.collection.immutable.o<v<WebView, String, Object>> handlers);

  void runHandler(WebView view, String name);
}
