/*
 * Receives the homepage URL found by HomepageLoader, logs it and loads it into that loader's
 * browser fragment through WebViewFragmentActions.
 */
package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.html5video.WebViewFragmentActions;

import scala.ar;
import scala.e.w;

public final class PageLoadCallback extends scala.e.f implements ar {
    private final HomepageLoader loader;

    public PageLoadCallback(final HomepageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public Object apply(final Object value) {
        // The cast fails with ClassCastException if the title map holds a non-String value.
        final String url = (String) value;
        loader.fragment.getLogger().logInfo("onActivityCreated: loading " + url);
        WebViewFragmentActions.loadUrl(loader.fragment, url);
        return w.a;
    }
}
