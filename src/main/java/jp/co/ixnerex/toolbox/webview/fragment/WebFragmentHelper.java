/*
 * Carries out a web fragment's lifecycle steps as static methods that take the WebFragmentHost,
 * with the host's WebViews held in a WebViewPool. onCreateView builds the view, sets the loaded
 * view as the pool's current views and starts restoring through ViewCreatedAction.
 * saveInstanceState writes view state through SaveStateAction. Pause and resume go through g on
 * the views, and both destroy callbacks clear the pool, which destroys its views. The pool itself
 * is set through initPool.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.collection.c.bj;

public abstract class WebFragmentHelper
{
    public static View onCreateView(WebFragmentHost host, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The saved state is logged before the view exists, which helps tell a fresh start from a
        // restore.
        TaggedLogger.tagFor(host).debug("onCreateView: state=" + new bj().f(ae.MODULE$.a(savedInstanceState)));
        host.createView(inflater, container, savedInstanceState);
        // Replacing the views moves the earlier ones into the pool's recycled list, where they
        // wait to be destroyed at the next replace or clear.
        host.setViews(ae.MODULE$.a(host.getLoadedView()));
        // Runs after setViews because ViewCreatedAction reads host.getViews() when applied.
        host.getStates().g(new ViewCreatedAction(host, savedInstanceState));
        return host.getWebView();
    }

    public static ad mapUrls(WebFragmentHost host)
    {
        return host.getUrls().a(new UrlWrapper());
    }

    public static void saveInstanceState(WebFragmentHost host, Bundle outState)
    {
        TaggedLogger.tagFor(host).debug("onSaveInstanceState");
        host.getStates().g(new SaveStateAction(host, outState));
        // The helper writes the WebView states into outState before the host's own onSaveState
        // runs.
        host.onSaveState(outState);
    }

    public static void setViews(WebFragmentHost host, ad<WebView> views)
    {
        host.getPool().replace(views);
    }

    public static ad<WebView> getViews(WebFragmentHost host)
    {
        return host.getPool().currentViews;
    }

    public static WebView getWebView(WebFragmentHost host)
    {
        return (WebView) host.getPool().currentViews.a(aj.MODULE$.d);
    }

    public static void onDestroy(WebFragmentHost host)
    {
        TaggedLogger.tagFor(host).debug("onDestroy");
        // clear destroys both the previously recycled views and the current ones, leaving the pool
        // empty.
        host.getPool().clear();
        host.onDestroyed();
    }

    public static void onDestroyView(WebFragmentHost host)
    {
        TaggedLogger.tagFor(host).debug("onDestroyView");
        host.getPool().clear();
        host.onViewDestroyed();
    }

    public static void onPause(WebFragmentHost host)
    {
        TaggedLogger.tagFor(host).debug("onPause");
        // The host is paused before its views, and onResume does the reverse order.
        host.onPaused();
        host.getViews().g(new PauseAction());
    }

    public static void onResume(WebFragmentHost host)
    {
        TaggedLogger.tagFor(host).debug("onResume");
        host.getViews().g(new ResumeAction());
        host.onResumed();
    }

    public static void initPool(WebFragmentHost host)
    {
        host.setPool(new WebViewPool());
        ac none = ac.MODULE$;
    }
}
