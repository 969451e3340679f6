/*
 * A WebView client that, once a page finishes loading, logs the URL and the view's original URL at
 * debug level and runs WebViewHelper's page-finished handling. It then replaces its handler list
 * with one derived through a HandlerInvoker for that view and URL.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import scala.collection.c.bj;
import scala.collection.immutable.x;
import scala.v;
import jp.co.ixnerex.toaster.html5video.HandlerInvoker;
import jp.co.ixnerex.toaster.html5video.ScriptHandlers;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

public class PageViewClient extends BrowserViewClient
  implements ScriptHandlers
{
  /**
   * Read and replaced only through getHandlers and setHandlers.
   */
  private scala.collection.immutable.o<v<WebView, String, Object>> pageListeners;
  
  public PageViewClient(Fragment fragment)
  {
    super(fragment);
    setHandlers((scala.collection.immutable.o) x.MODULE$);
  }
  
  @Override
  public final void setHandlers(scala.collection.immutable.o<v<WebView, String, Object>> newHandlers)
  {
    pageListeners = newHandlers;
  }
  
  @Override
  public final void runHandler(WebView view, String url)
  {
    WebViewHelper.handlePageFinished(this, view, url);
  }
  
  @Override
  public final scala.collection.immutable.o<v<WebView, String, Object>> getHandlers()
  {
    return pageListeners;
  }
  
  @Override
  public void onPageFinished(WebView view, String url)
  {
    TaggedLogger.forObject("ViewClient_onPageFinished", this).debug(new bj().f("onPageFinished: url=").f(url).toString());
    TaggedLogger.forObject("ViewClient_onPageFinished", this).debug(new bj().f("view.getOriginalUrl=").f(view.getOriginalUrl()).toString());
    runHandler(view, url);
    // The list is replaced after runHandler, so this page's handling sees the old list and the
    // next onPageFinished gets the new one.
    setHandlers((scala.collection.immutable.o) getHandlers().f(new HandlerInvoker(view, url)));
  }
}
