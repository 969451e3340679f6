/*
 * Takes a creator id and hands a FindOperatorFunction, built from this object and that id, to g on
 * the WebMaster lookup for the view's context; ReceivedTitleFunction later reads the title field
 * through that chain.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import scala.ar;
import scala.e.w;
import scala.e.x;

public final class BroadcastTitleFunction extends scala.e.j implements ar
{
    public final String title;
    private final WebView view;
    
    public BroadcastTitleFunction(final WebView view, final String title) {
        super();
        this.view = view;
        this.title = title;
    }
    
    @Override
    public final void apply$mcVI$sp(final int creatorId) {
        WebMasterLookup.webMasterOf(this.view.getContext()).g(new FindOperatorFunction(this, creatorId));
    }
    
    @Override
    public final Object apply(final Object o) {
        this.apply$mcVI$sp(x.e(o));
        return w.a;
    }
}
