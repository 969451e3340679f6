/*
 * Applied to a ViewStateKey after the view is created. It passes a BundleCallback for that key and
 * the host's views to g on the result of ae.MODULE$.a on the saved-instance bundle.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.e.f;
import scala.e.w;

public final class ViewCreatedAction extends f implements ar
{
    private final WebFragmentHost host;
    private final Bundle bundle;

    public ViewCreatedAction(WebFragmentHost host, Bundle bundle)
    {
        this.host = host;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object v1)
    {
        ViewStateKey key = (ViewStateKey) v1;
        ad<WebView> views = host.getViews();
        // The views are read now, when applied, so the key's callback sees the views set just
        // before in onCreateView.
        ae.MODULE$.a(bundle).g(new BundleCallback(key, views));
        return w.a;
    }
}
