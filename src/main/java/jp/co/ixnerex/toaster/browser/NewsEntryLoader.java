/*
 * Applied to a BackAwareWebView. It casts the client stored in webViewClient with the
 * PageViewClient tag and passes the result to a PageFinishedHandler. openNewsEntry builds it with
 * its fragment and feed entry before it loads the entry's link.
 */
package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;
import scala.e.w;

public final class NewsEntryLoader extends scala.e.f implements ar {
    /**
     * Read by PageFinishedHandler for the fragment's activity; entry supplies the link.
     */
    final BrowserFragment outer;
    public final FeedItemLink entry;
    public NewsEntryLoader(BrowserFragment fragment, FeedItemLink item) {
        outer = fragment;
        entry = item;
    }
    @Override
    public final Object apply(Object o1) {
        BrowserFragment.BackAwareWebView view = (BrowserFragment.BackAwareWebView) o1;
        ValueWrapper wrapper = WrapperFactory.wrap(view.webViewClient);
        scala.d.e tag = scala.d.f.MODULE$.a(PageViewClient.class);
        TypeMarkerFactory.create();
        wrapper.castTo(tag).g(new PageFinishedHandler(this));
        return w.a;
    }
}
