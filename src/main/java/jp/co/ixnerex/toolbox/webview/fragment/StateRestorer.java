/*
 * Restores the held WebView from the given Bundle. It returns restoreState's WebBackForwardList,
 * which is null when nothing could be restored.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import scala.ar;
import scala.e.f;

public final class StateRestorer extends f implements ar
{
    private final WebView view;

    public StateRestorer(WebView view)
    {
        this.view = view;
    }

    @Override
    public final Object apply(Object v1)
    {
        Bundle bundle = (Bundle) v1;
        return view.restoreState(bundle);
    }
}
