/*
 * Offers a static broadcastTitle that looks up a WebView's creator id and passes a
 * BroadcastTitleFunction for that view and title to g on the result; MODULE$ is set when the class
 * loads.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.CreatorIdLookup;

public final class TitleBroadcaster
{
    public static TitleBroadcaster MODULE$;
    
    static {
        new TitleBroadcaster();
    }
    
    private TitleBroadcaster() {
        TitleBroadcaster.MODULE$ = this;
    }
    
    public static void broadcastTitle(final WebView webView, final String s) {
        CreatorIdLookup.creatorIdOf(webView).g(new BroadcastTitleFunction(webView, s));
    }
}
