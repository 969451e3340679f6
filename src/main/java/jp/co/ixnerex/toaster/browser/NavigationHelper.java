/*
 * From API 19 on, looks up the history item at the given offset, pairs it with its title or an
 * empty string, and broadcasts that title for the view; earlier versions skip this.
 */
package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewMixin;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewMixin.HistoryItemTitle;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewMixin.HistoryUrlLoader;

public abstract class NavigationHelper {
    static boolean tryNavigateBack(WebViewMixin view, int offset) {
        boolean canReload = false;

        if (SdkVersion.isKitKatOrLater()) {
            view.getWebHistoryItem(offset).a(new HistoryItemTitle())
                    .g(new HistoryUrlLoader(view));
        }

        return canReload;
    }
}
