/*
 * Sets out what WebFragmentHelper needs from a fragment: storage for a WebViewPool, the loaded and
 * current WebViews, URLs and state keys, view creation, and hooks it calls from its lifecycle
 * methods.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import scala.ad;

public interface WebFragmentHost
{
    void setPool(WebViewPool pool);
    WebViewPool getPool();
    void setViews(ad<WebView> views);
    ad<WebView> getViews();
    WebView getWebView();
    WebView getLoadedView();
    ad<String> getUrls();
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onSaveState(Bundle outState);
    void onDestroyed();
    void onViewDestroyed();
    void onPaused();
    void onResumed();
    ad<ViewStateKey> getStates();
}
