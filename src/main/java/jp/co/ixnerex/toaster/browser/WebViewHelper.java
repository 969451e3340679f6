/*
 * Keeps one pending PageOutcome on a WebViewClientMixin and posts its completion to the mixin's UI
 * handler when a finished page's URL passes the outcome's params or a 1500 ms timeout fires.
 * registerOutcome stores the outcome and schedules TimeoutTask. handlePageFinished and TimeoutTask
 * both go through postUiTask, which runs PostUiTask on whatever outcome is pending.
 */
package jp.co.ixnerex.toaster.browser;

import android.os.Handler;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.PageOutcome;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewClientMixin;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewClientMixin.PageFinishedMatcher;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewClientMixin.PostUiTask;
import jp.co.ixnerex.toaster.browser.ChromiumWorkaround.WebViewClientMixin.TimeoutTask;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.as;
import scala.e.w;

public abstract class WebViewHelper {
    /**
     * Runs the mixin's own page-finished step first. The pending completion is posted only when its
     * params accept the finished URL.
     */
    public static void handlePageFinished(WebViewClientMixin mixin,
                                          WebView view,
                                          String url) {
        mixin.handlePageFinished(view, url);

        boolean b = mixin.getPendingOutcome().e(new PageFinishedMatcher(url));
        if (b)
            postUiTask(mixin, "onPageFinished");
    }

    public static void postUiTask(WebViewClientMixin mixin,
                                  String source) {
        mixin.getPendingOutcome().g(new PostUiTask(mixin, source));
    }

    /**
     * The timeout is not bound to this outcome: registering at 0 ms and again at 300 ms leaves
     * timeouts at 1500 and 1800 ms, and the first one already posts the second outcome.
     */
    private static void postOutcomeWithTimeout(WebViewClientMixin mixin,
                                               PageOutcome pageOutcome) {
        mixin.setPendingOutcome(new as<PageOutcome>(pageOutcome));

        Handler handler = (Handler) mixin.getUiHandler().b();

        handler.postDelayed(
                RunnableFactory.MODULE$.toRunnable(new TimeoutTask(mixin)), 1500L);
    }


    public static void registerOutcome(WebViewClientMixin mixin,
                                       scala.n<String, Object> params,
                                       scala.h<w> completion) {
        postOutcomeWithTimeout(mixin, new PageOutcome(params, completion));
    }
}
