/*
 * Function that casts its argument to WebView. A non-WebView fails with ClassCastException.
 */
package jp.co.ixnerex.toaster.browser;

import android.webkit.WebView;

import scala.ar;

public final class WebViewCaster extends scala.e.f implements ar {
    @Override
    public Object apply(final Object value) {
        return (WebView) value;
    }
}
