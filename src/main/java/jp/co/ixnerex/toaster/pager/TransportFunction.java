/*
 * Given the HasCreatorId view from OnCreateWindowFunction, looks up the WebMaster for
 * owner.context and passes a CreateWindowFunction for that creator to b, returning its result;
 * TransportViewFunction later puts the new WebView into the public transport field.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;

import scala.ar;

public final class TransportFunction extends scala.e.f implements ar
{
    public final WebView.WebViewTransport transport;
    final OnCreateWindowFunction owner;
    
    public TransportFunction(final OnCreateWindowFunction owner, final WebView.WebViewTransport transport) {
        super();
        this.owner = owner;
        this.transport = transport;
    }
    
    @Override
    public final Object apply(final Object o) {
        final HasCreatorId hasCreatorId = (HasCreatorId)o;
        return WebMasterLookup.webMasterOf(this.owner.context).b(new CreateWindowFunction(this, hasCreatorId));
    }
}
