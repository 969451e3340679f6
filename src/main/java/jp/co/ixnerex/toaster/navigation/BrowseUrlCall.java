/*
 * Wraps a URL and, when applied to a BrowserOperation.BrowserControl, calls loadUrl with it.
 * ActyCmdPartialFunction supplies it for BrowseUrlSignal.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.BrowserOperation;

import scala.ar;
import scala.e.w;

/** Loads a URL in a browser control. */
public final class BrowseUrlCall extends scala.e.f implements ar {
    public BrowseUrlCall(final String url) {
        this.url = url;
    }

    @Override
    public final Object apply(final Object control) {
        ((BrowserOperation.BrowserControl) control).loadUrl(url);
        return w.a;
    }

    private final String url;
}
