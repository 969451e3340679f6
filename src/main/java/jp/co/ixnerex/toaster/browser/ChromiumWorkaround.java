/*
 * Holds a WebView-bound completion callback until a page finishes with a URL that its params
 * accept, or until 1500 ms pass, and adds history helpers around the view. PageStartHandler stops
 * the load and registers, through WebViewHelper, a PageOutcome whose params wait for a data: URL
 * and whose completion is a HistoryBackTask. When that task runs, it may step the view back, and
 * it then either waits again for the page it returned to or posts the caller's completion straight
 * to the UI handler. The pending outcome and the most recent handler URL with its time are stored
 * in the WebViewClientMixin implementer and replaced through its getters and setters. The
 * WebViewMixin classes have types that chain from a history offset to an item, its title and a
 * title broadcast, and BackUrlFilter passes only http:, https: and file: history items.
 */
package jp.co.ixnerex.toaster.browser;

import android.os.Handler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.pager.TitleBroadcaster;
import jp.co.ixnerex.toaster.pager.WindowCreationListener.WindowTransportable;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerOwner;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.e.a_2;
import scala.e.w;
import scala.e.x;

public final class ChromiumWorkaround {
    /**
     * The implementer stores the pending outcome and the recent-URL entry that WebViewHelper,
     * PostUiTask, TimeoutTask and HistoryBackTask read and replace, and it supplies the UI handler
     * they post to.
     */
    public interface WebViewClientMixin extends UiHandlerOwner {
        /**
         * Run by WebViewHelper.postUiTask for the pending outcome, whether a finished page or
         * TimeoutTask triggered it; source only labels the log line.
         */
        public static final class PostUiTask extends scala.e.f implements ar {
            private final WebViewClientMixin mixin;
            private final String source;

            public PostUiTask(WebViewClientMixin mixin, String source) {
                this.mixin = mixin;
                this.source = source;
            }

            public final boolean apply(PageOutcome outcome) {
                // The pending slot is replaced before the completion is posted, so it no longer
                // holds this outcome by the time the completion runs on the handler.
                this.mixin.setPendingOutcome((ad) ac.MODULE$);
                TaggedLogger.forObject("ChromiumWorkaround#WebViewClientMixin", this.mixin).
                        logInfo(new bj().
                                f("consumeConditionalTask from ").
                                f(this.source).
                                f(": posting to UiHandler").toString());
                // Returns Handler.post's result, true when the runnable was queued; the completion
                // itself runs later on the handler's thread.
                return ((Handler) this.mixin.getUiHandler().b()).post(
                        RunnableFactory.MODULE$.toRunnable(outcome.completion));
            }

            @Override
            public final Object apply(Object v1) {
                return apply((PageOutcome) v1);
            }
        }

        /**
         * Predicate for the pending outcome: the outcome's params receive the finished URL, so
         * DataUrlMatcher accepts "data:text/html,x" and rejects "about:blank".
         */
        public static final class PageFinishedMatcher extends scala.e.f implements ar {
            private final String url;

            public PageFinishedMatcher(String url) {
                this.url = url;
            }

            @Override
            public final Object apply(Object v1) {
                return x.a(((PageOutcome) v1).params.apply(this.url));
            }
        }

        /**
         * Scheduled 1500 ms after each registerOutcome; when it fires it posts whatever outcome is
         * pending then, whatever URL has loaded.
         */
        public static final class TimeoutTask extends scala.e.d implements ar {
            private final WebViewClientMixin mixin;

            public TimeoutTask(WebViewClientMixin mixin) {
                this.mixin = mixin;
            }

            @Override
            public final Object apply() {
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public final void apply$mcV$sp() {
                WebViewHelper.postUiTask(this.mixin, "timeout");
            }
        }

        // Stops loading and goes back in history once a data: URL has finished or the timeout fired.
        public static final class PageStartHandler extends scala.e.f implements ar {
            final WebViewClientMixin mixin;
            public final WebView view;
            public final String url;

            public PageStartHandler(WebViewClientMixin mixin, WebView webView, String url) {
                this.mixin = mixin;
                this.view = webView;
                this.url = url;
            }

            /**
             * completion is the caller's callback; it is handed on to HistoryBackTask and is not
             * run here.
             */
            @Override
            public Object apply(Object completion) {
                // Read before stopLoading so that HistoryBackTask can later wait for this exact
                // URL to finish after going back.
                String first = this.view.getUrl();

                this.view.stopLoading();
                this.view.stopLoading();

                // The next finished data: URL, or the 1500 ms timeout, runs HistoryBackTask.
                WebViewHelper.registerOutcome(
                        this.mixin,
                        new DataUrlMatcher(),
                        new HistoryBackTask(this, first, (scala.h) completion)
                );

                return w.a;
            }

            /**
             * Params for the first wait: only URLs beginning with data: count as finished.
             */
            public static final class DataUrlMatcher extends scala.e.f implements ar {
                @Override
                public Object apply(Object url) {
                    return ((String) url).startsWith("data:");
                }
            }

            /**
             * Completion of the first wait; its url is the view URL captured before stopping,
             * while handler.url is the URL the handler was built with.
             */
            public static final class HistoryBackTask extends scala.e.d implements ar {
                final PageStartHandler handler;
                public final String url;
                private final scala.h completion;

                public HistoryBackTask(PageStartHandler handler, String url, scala.h completion) {
                    this.handler = handler;
                    this.url = url;
                    this.completion = completion;
                }

                @Override
                public final Object apply() {
                    apply$mcV$sp();
                    return w.a;
                }

                @Override
                public final void apply$mcV$sp() {
                    // Taken once so that the recent-URL check and the entry stored at the end use
                    // the same time.
                    long timestamp = System.currentTimeMillis();
                    WebViewClientMixin mixin = this.handler.mixin;
                    WebView view = this.handler.view;
                    String currentUrl = this.handler.url;
                    String url = view.getUrl();

                    TaggedLogger.forObject("ChromiumWorkaround#WebViewClientMixin", mixin).
                            logInfo(
                                    new bj().f("historyBackIfFailingUrl(): view.getUrl=").f(url).toString());

                    boolean b;

                    if (!view.canGoBack()) {
                        b = false;
                    } else {
                        // The view goes back only while it still shows the handler's URL (null
                        // matching null); if it shows any other URL, the caller's completion is
                        // posted without navigating.
                        if (url == null ? currentUrl != null : !url.equals(currentUrl)) {
                            b = false;
                        } else {
                            view.goBack();
                            b = true;
                        }
                    }

                    if (b) {
                        // Waits for the page we went back to, unless the same URL failed shortly before.
                        if (!mixin.getRecentUrl().e(new RecentUrlMatcher(this, timestamp))) {
                            // Second wait, for the page at the URL captured before stopLoading.
                            // When the recent entry does match, this method neither registers an
                            // outcome nor posts the completion.
                            WebViewHelper.registerOutcome(
                                    mixin,
                                    new SameUrlMatcher(this),
                                    this.completion);
                        }
                    } else {
                        ((Handler) mixin.getUiHandler().b()).post(
                                RunnableFactory.MODULE$.toRunnable(this.completion));
                    }

                    // Recorded on every run, whether or not the view went back, so a repeat for
                    // the same handler URL within 2000 ms is caught by RecentUrlMatcher.
                    mixin.setRecentUrl(new as<>(new ay<>(currentUrl, timestamp)));
                }

                /**
                 * Matches when the stored entry has the handler's URL and was recorded less than
                 * windowMillis earlier: at timestamp 10000, an entry from 8500 gives 1500 < 2000
                 * and matches, and one from 7900 gives 2100 and does not.
                 */
                public static final class RecentUrlMatcher extends scala.e.f implements ar {
                    private final HistoryBackTask task;
                    private final int windowMillis;
                    private final long timestamp;

                    public RecentUrlMatcher(HistoryBackTask task, long timestamp) {
                        this.task = task;
                        this.windowMillis = 2000;
                        this.timestamp = timestamp;
                    }

                    @Override
                    public Object apply(Object urlAndTime) {
                        ay<String, Object> pair = (ay<String, Object>) urlAndTime;
                        String url = pair.a();
                        String currentUrl = this.task.handler.url;

                        return
                                (url == null ? currentUrl == null : url.equals(currentUrl))
                                        && this.timestamp - x.f(pair.b()) < this.windowMillis;
                    }
                }

                /**
                 * Params for the second wait; compares the finished URL with the URL captured
                 * before stopLoading, and null equals null.
                 */
                public static final class SameUrlMatcher extends scala.e.f implements ar {
                    private final HistoryBackTask task;

                    public SameUrlMatcher(HistoryBackTask task) {
                        this.task = task;
                    }

                    @Override
                    public Object apply(Object url) {
                        String _url = (String) url;
                        String currentUrl = this.task.url;

                        return currentUrl == null ? _url == null : currentUrl.equals(_url);
                    }
                }
            }
        }

        void superOnReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        /**
         * Called first by WebViewHelper.handlePageFinished, before the pending outcome is checked
         * against the URL.
         */
        void handlePageFinished(WebView webView, String url);

        /**
         * Written by WebViewHelper when an outcome is registered and by PostUiTask just before it
         * posts.
         */
        void setPendingOutcome(ad<PageOutcome> outcome);

        /**
         * Set by HistoryBackTask to the handler URL it processed together with that run's
         * System.currentTimeMillis value.
         */
        void setRecentUrl(ad<ay<String, Object>> url);

        ad<PageOutcome> getPendingOutcome();

        ad<ay<String, Object>> getRecentUrl();
    }

    /**
     * Couples the test that a finished URL must pass with the callback posted once it passes or
     * the timeout fires.
     */
    public static final class PageOutcome {
        /**
         * Applied to the finished URL by PageFinishedMatcher, which converts the result with x.a.
         */
        final scala.n<String, Object> params;
        final scala.h<w> completion;

        public PageOutcome(scala.n<String, Object> params, scala.h<w> completion) {
            this.params = params;
            this.completion = completion;
        }
    }

    public interface TransportableWebViewMixin
            extends WebViewMixin, WindowTransportable {
        // Hides history entries whose URL is not http:, https: or file:.
        public static final class BackUrlFilter extends scala.e.f implements ar {
            private final TransportableWebViewMixin mixin;

            public BackUrlFilter(TransportableWebViewMixin mixin) {
                this.mixin = mixin;
            }

            /**
             * The prefix list is rebuilt on every call, and only items that fail produce a log
             * line.
             */
            public final boolean apply(WebHistoryItem item) {
                scala.collection.aj supported = (scala.collection.aj) bl.MODULE$.a(
                        aj.a((Object[]) new String[]{"http:", "https:", "file:"}));
                String url = item.getUrl();
                boolean result = supported.c(new PrefixMatcher(url));
                if (result) {
                    w u = w.a;
                } else {
                    Integer i = Integer.valueOf(
                            TaggedLogger.tagFor(this.mixin).
                                    logInfo(new bj().f("canGoForward(): hiding ").f(item.getUrl()).toString()));
                }
                return result;
            }

            /**
             * Prefixes include the colon, so a URL beginning "https:" fails the "http:" prefix and
             * passes "https:".
             */
            public static final class PrefixMatcher extends scala.e.f implements ar {
                private final String url;

                public PrefixMatcher(String url) {
                    this.url = url;
                }

                @Override
                public Object apply(Object prefix) {
                    String _prefix = (String) prefix;
                    return this.url.startsWith(_prefix);
                }
            }

            @Override
            public Object apply(Object v1) {
                return apply((WebHistoryItem) v1);
            }
        }

        boolean jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward();
    }

    public interface WebViewMixin {
        /**
         * Yields the list with a target index: current index 3 and offset -1 give 2.
         */
        public static final class HistoryIndexMapper extends scala.e.f implements ar {
            private final int offset;

            public HistoryIndexMapper(int offset) {
                this.offset = offset;
            }

            public ay<WebBackForwardList, Object> apply(WebBackForwardList list) {
                int currentIndex = list.getCurrentIndex();
                return new ay<>(list, currentIndex + this.offset);
            }

            @Override
            public Object apply(Object v1) {
                return apply((WebBackForwardList) v1);
            }
        }

        /**
         * Keeps only indexes inside the list: with size 3, indexes 0 to 2 pass and -1 or 3 fail; a
         * null argument throws ab.
         */
        public static final class HistoryIndexValidator extends scala.e.f implements ar {
            public boolean apply(ay<WebBackForwardList, Object> tuple) {
                if (tuple == null) {
                    throw new ab(tuple);
                }

                WebBackForwardList list = tuple.a();
                int index = tuple.f();

                return index >= 0 && index < list.getSize();
            }

            @Override
            public Object apply(Object v1) {
                return apply((ay<WebBackForwardList, Object>) v1);
            }
        }

        /**
         * Fetches the item at the index through ae.a and HistoryItemCast; the index is not
         * range-checked here, so HistoryIndexValidator is meant to run before it.
         */
        public static final class HistoryItemLookup extends scala.e.f implements ar {
            public ad<WebHistoryItem> apply(ay<WebBackForwardList, Object> tuple) {
                if (tuple == null) {
                    throw new ab(tuple);
                }

                WebBackForwardList list = tuple.a();
                int index = tuple.f();

                return ae.a(list.getItemAtIndex(index)).a(new HistoryItemCast());
            }

            @Override
            public Object apply(Object v1) {
                return apply((ay<WebBackForwardList, Object>) v1);
            }

            public static final class HistoryItemCast extends scala.e.f implements ar {
                public WebHistoryItem apply(Object webHistoryItem) {
                    return (WebHistoryItem) webHistoryItem;
                }
            }
        }

        /**
         * The string it broadcasts is the second element of its input; in NavigationHelper's chain
         * that is the title from HistoryItemTitle, not a URL.
         */
        public static final class HistoryUrlLoader extends scala.e.f implements ar {
            private final WebViewMixin mixin;

            public HistoryUrlLoader(WebViewMixin mixin) {
                this.mixin = mixin;
            }

            public w apply(ay<WebHistoryItem, String> tuple) {
                if (tuple == null) {
                    throw new ab(tuple);
                }
                String url = tuple.b();

                // The mixin has to be a WebView, or this cast throws ClassCastException.
                TitleBroadcaster.MODULE$.broadcastTitle((WebView) this.mixin, url);

                return w.a;
            }

            @Override
            public Object apply(Object v1) {
                return apply((ay<WebHistoryItem, String>) v1);
            }
        }

        /**
         * Pairs the item with its title, with EmptyTitleDefault supplying "" as the fallback.
         */
        public static final class HistoryItemTitle extends scala.e.f implements ar {
            public ay<WebHistoryItem, String> apply(WebHistoryItem item) {
                String title = ae.a(item.getTitle()).a(new EmptyTitleDefault());
                return new ay<>(item, title);
            }

            @Override
            public Object apply(Object v1) {
                return apply((WebHistoryItem) v1);
            }

            public static final class EmptyTitleDefault extends a_2 implements ar {
                @Override
                public String apply() {
                    return "";
                }
            }
        }

        /**
         * Called by NavigationHelper with the caller's offset.
         */
        ad<WebHistoryItem> getWebHistoryItem(int index);

        void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack();

        void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward();
    }
}
