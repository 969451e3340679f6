/*
 * Given a saved Bundle, hands a WebViewRestorer built from this callback and that bundle to g on
 * the view source.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;

import scala.ad;
import scala.ar;
import scala.e.f;
import scala.e.w;

public final class BundleCallback extends f implements ar
{
    /**
     * Package-visible so WebViewRestorer can read key.url.
     */
    final ViewStateKey key;
    private final ad viewSource;

    public BundleCallback(ViewStateKey key, ad viewSource)
    {
        this.key = key;
        this.viewSource = viewSource;
    }

    @Override
    public final Object apply(Object v1)
    {
        Bundle bundle = (Bundle) v1;
        viewSource.g(new WebViewRestorer(this, bundle));
        return w.a;
    }
}
