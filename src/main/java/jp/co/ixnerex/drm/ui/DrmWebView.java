/*
 * Browser activity that installs a web view client answering SSL errors with a warning dialog,
 * while inheriting the rest of PageClient's page handling.
 */
package jp.co.ixnerex.drm.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import jp.co.ixnerex.drm.android.browser.BrowserActivity;

public class DrmWebView extends BrowserActivity {
    
    @Override
    public final WebView createWebView() {
        WebView webView = super.createWebView();
        webView.setWebViewClient(new SslErrorClient());
        return webView;
    }
    
    @Override
    public final String getDialogMessage(int dialogId) {
        return super.getDialogMessage(dialogId);
    }
    
    final class SslErrorClient extends PageClient {
        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            new SslWarningDialog(handler, error).createDialog(view.getContext()).show();
        }
    }
    
}
