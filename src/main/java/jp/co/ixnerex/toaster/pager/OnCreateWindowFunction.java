/*
 * Starts the window-creation chain for a WebViewTransport: wraps the captured view, casts it to
 * HasCreatorId, and passes a TransportFunction carrying the transport to b, returning what b
 * returns. Later steps read context and message through their owner fields: TransportFunction
 * looks up the WebMaster by context, and TransportViewFunction sends message to its target after
 * putting the new WebView on the transport.
 */
package jp.co.ixnerex.toaster.pager;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;

public final class OnCreateWindowFunction extends scala.e.f implements ar
{
    public final Message message;
    public final Context context;
    private final WebView view;
    final WindowCreationListener listener;
    
    public OnCreateWindowFunction(final WindowCreationListener listener, final Context context, final WebView view, final Message message) {
        super();
        this.listener = listener;
        this.context = context;
        this.view = view;
        this.message = message;
    }
    
    @Override
    public final Object apply(final Object o) {
        final WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport)o;
        final ValueWrapper wrapper = WrapperFactory.wrap(this.view);
        final scala.d.e classTag = scala.d.f.MODULE$.a(HasCreatorId.class);
        TypeMarkerFactory.create();
        return wrapper.castTo(classTag).b(new TransportFunction(this, webViewTransport));
    }
}
