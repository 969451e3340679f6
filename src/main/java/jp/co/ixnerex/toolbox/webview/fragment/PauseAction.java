/*
 * Pauses the WebView it is applied to. WebFragmentHelper.onPause passes it to g on the host's
 * views.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.webkit.WebView;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class PauseAction extends f implements ar
{
    @Override
    public final Object apply(Object v1)
    {
        ((WebView) v1).onPause();
        return w.a;
    }
}
