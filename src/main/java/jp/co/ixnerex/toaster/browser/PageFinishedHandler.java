/*
 * Adds a finish hook to a PageViewClient. A UrlMatchPredicate pairs the entry's link with a
 * FeedItemRefreshTask wrapped in RunnableAdapter and joins the client's handlers, and a debug line
 * logs the URL. The task takes the fragment's current activity, so the fragment should be attached
 * when this runs.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.FragmentActivity;

import jp.co.ixnerex.toaster.html5video.RunnableAdapter;
import jp.co.ixnerex.toaster.html5video.ScriptHandlers;
import jp.co.ixnerex.toaster.html5video.UrlMatchPredicate;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;
import jp.co.ixnerex.toaster.news.refresh.FeedItemRefreshTask;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ar;
import scala.collection.c.bj;
import scala.e.w;

public final class PageFinishedHandler extends scala.e.f implements ar {
    private final NewsEntryLoader loader;
    public PageFinishedHandler(NewsEntryLoader loader) { this.loader = loader; }
    @Override
    public final Object apply(Object o1) {
        ScriptHandlers handlers = (PageViewClient) o1;
        String url = loader.entry.entryLink();
        FeedItemLink item = loader.entry;
        FragmentActivity activity = loader.outer.getActivity();
        FeedItemRefreshTask runnable = new FeedItemRefreshTask(item, activity);
        RunnableAdapter callback = new RunnableAdapter(runnable);
        TaggedLogger.forObject("ViewClient_onPageFinished", handlers)
            .debug(new bj().f("add_onPageFinished: url=").f(url).toString());
        // getHandlers().a(...) with the new predicate becomes the handler list, replacing the list
        // that was set before.
        handlers.setHandlers(handlers.getHandlers().a((Object) new UrlMatchPredicate(url, callback)));
        return w.a;
    }
}
