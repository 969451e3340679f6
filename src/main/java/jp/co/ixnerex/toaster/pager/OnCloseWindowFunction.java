/*
 * Given a HasCreatorId, looks up the WebMaster for the captured view's context and passes a
 * CloseWindowFunction for that creator to g, so the close goes to the WebMaster tied to the same
 * Context.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;

import scala.ar;
import scala.e.w;

public final class OnCloseWindowFunction extends scala.e.f implements ar
{
    private final WebView webView;
    
    public OnCloseWindowFunction(final WebView webView) {
        super();
        this.webView = webView;
    }
    
    @Override
    public final Object apply(final Object o) {
        WebMasterLookup.webMasterOf(this.webView.getContext()).g(new CloseWindowFunction((HasCreatorId)o));
        return w.a;
    }
}
