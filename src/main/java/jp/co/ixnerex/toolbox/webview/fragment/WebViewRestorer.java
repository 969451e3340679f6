/*
 * Applied to a WebView, looks up the Bundle nested under the callback key's url. It passes a
 * StateRestorer for the view to g on ae.MODULE$.a of that bundle, and the bundle is null when
 * StateSaver wrote nothing for that url.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import scala.ae;
import scala.ar;
import scala.e.f;
import scala.e.w;

public final class WebViewRestorer extends f implements ar
{
    private final BundleCallback callback;
    private final Bundle bundle;

    public WebViewRestorer(BundleCallback callback, Bundle bundle)
    {
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object v1)
    {
        WebView view = (WebView) v1;
        ae.MODULE$.a(bundle.getBundle(callback.key.url)).g(new StateRestorer(view));
        return w.a;
    }
}
