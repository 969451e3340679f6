/*
 * Saves a WebView's state into a fresh Bundle and nests it in outState under the key's url.
 * WebViewRestorer later reads it from there.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class StateSaver extends f implements ar
{
    private final ViewStateKey key;
    private final Bundle outState;

    public StateSaver(ViewStateKey key, Bundle outState)
    {
        this.key = key;
        this.outState = outState;
    }

    @Override
    public final Object apply(Object v1)
    {
        WebView view = (WebView) v1;
        Bundle bundle = new Bundle();
        WebBackForwardList state = view.saveState(bundle);
        // When saveState returns null, no entry is written, so a later getBundle for that url
        // yields null.
        if (state != null) {
            outState.putBundle(key.url, bundle);
        }
        return w.a;
    }
}
