/*
 * Holds one instance built by the class's static initializer; building it turns on WebView
 * contents debugging when SdkVersion reports KitKat or later and the app traits are debuggable.
 */
package jp.co.ixnerex.toaster.browser;

import android.webkit.WebView;

import jp.co.ixnerex.toaster.settings.TraitsHolder;

final public class BrowserInit {

    /** インスタンス情報 */
    public static BrowserInit MODULE$ = null;

    private BrowserInit() {
        MODULE$ = this;

        // HTML5のデバッグ環境を有効にする。
        if (SdkVersion.MODULE$.isKitKatOrLater() && TraitsHolder.getTraits().isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    static {
        new BrowserInit();
    }
}
