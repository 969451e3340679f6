/*
 * Wraps a FeedItemLink and, when applied to a BrowserOperation.BrowserControl, calls openNewsEntry
 * with it. ActyCmdPartialFunction supplies it for OpenNewsSignal.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.BrowserOperation;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;

import scala.ar;
import scala.e.w;

/** Opens a news entry in a browser control. */
public final class OpenNewsEntryCall extends scala.e.f implements ar {
    public OpenNewsEntryCall(final FeedItemLink link) {
        this.link = link;
    }

    @Override
    public final Object apply(final Object control) {
        ((BrowserOperation.BrowserControl) control).openNewsEntry(link);
        return w.a;
    }

    private final FeedItemLink link;
}
