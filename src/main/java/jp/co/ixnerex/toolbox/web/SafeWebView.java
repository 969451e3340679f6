package jp.co.ixnerex.toolbox.web;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/** A WebView, with a destroy that first stops it and takes it out of its parent. */
public class SafeWebView extends WebView {
    public SafeWebView(final Context context) {
        super(context);
    }

    /** Stops loading, detaches the view from its parent, then destroys it. A null view is skipped. */
    public static void destroy(final WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        final ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
