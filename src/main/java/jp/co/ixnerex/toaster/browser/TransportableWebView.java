/*
 * Pager page WebView that records whether its window has been transported and narrows canGoForward
 * for such windows. The flag starts false in the constructor and becomes true only through
 * setWindowTransported, and the mixin accessors read and write the transported field. canGoForward
 * needs the standard WebView answer to be true before anything else counts.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;

public final class TransportableWebView extends BrowserWebView implements ChromiumWorkaround.TransportableWebViewMixin {
	private boolean transported;
	public TransportableWebView(BrowserPagerHost.PagerViewFactory pagerFactory, int position, Context context) {
	    super(context, position);
	    // Clears the flag through the mixin setter.
	    jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported_$eq(false);
    }
    @Override
	public final boolean canGoForward() {
        // 移送されたウィンドウでは次の履歴項目も確認する
        if (jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward()) {
            // Forward is allowed when the workaround switch is off or the window was never
            // transported; otherwise getWebHistoryItem(1) is checked with BackUrlFilter. Example:
            // switch on, transported, superclass true, so the result rests on that item check;
            // superclass false always gives false.
            if (!ChromiumWorkaroundSwitch.isEnabled() || !isWindowTransported() || getWebHistoryItem(1).e(new BackUrlFilter(this))) {
                return true;
            }
        }
        return false;
    }
	@Override
	public final boolean isWindowTransported() { return jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported(); }
    @Override
    public final boolean jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward() {
        // Plain WebView.canGoForward, used as the first gate so the override never reports forward
        // history the WebView itself lacks.
        return super.canGoForward();
    }
    @Override
    public final boolean jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported() { return transported; }
    @Override
    public final void jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported_$eq(boolean value) { transported = value; }
    @Override
    public final void setWindowTransported() { jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported_$eq(true); }
}
