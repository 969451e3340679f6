/*
 * Ends the window-creation chain: given the new WebView, it logs it, passes
 * MarkTransportedFunction to g on the view cast to WindowTransportable, sets the view on the
 * transport and sends the original Message.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;
import scala.collection.c.bj;
import scala.e.w;

public final class TransportViewFunction extends scala.e.f implements ar
{
    private final CreateWindowFunction owner;
    
    public TransportViewFunction(final CreateWindowFunction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final Object apply(final Object o) {
        final WebView webView = (WebView)o;
        // The log tag and the listener reached through three owner links identify where the
        // message comes from.
        TaggedLogger.forObject("MultiWindowChromeClient", this.owner.owner.owner.listener).logInfo(new bj().f("onCreateWindow(): transporting ").f((Object)webView).toString());
        final ValueWrapper wrapper = WrapperFactory.wrap(webView);
        final scala.d.e classTag = scala.d.f.MODULE$.a(WindowCreationListener.WindowTransportable.class);
        TypeMarkerFactory.create();
        wrapper.castTo(classTag).g(new MarkTransportedFunction());
        // Android WebView reads the new view from the transport when the result message is
        // delivered, so setWebView must come before sendToTarget or the new window gets no view.
        this.owner.owner.transport.setWebView(webView);
        this.owner.owner.owner.message.sendToTarget();
        return w.a;
    }
}
