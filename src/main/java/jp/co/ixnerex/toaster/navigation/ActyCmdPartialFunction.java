/*
 * Partial function that routes navigation signals to the handler activity. isDefinedAt accepts
 * exactly three signal types. ActivateTagSignal switches tabs directly. BrowseUrlSignal and
 * OpenNewsSignal go through ActyCmdHandlerHelper.activateTabOrBrowse with the BROWSER or NEWS tab,
 * a URL, and a BrowseUrlCall or OpenNewsEntryCall to run on the browser control. Any other value
 * goes to the caller's default function.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;

import scala.ar;
import scala.e.w;
import scala.runtime.AbstractPartialFunction;

/**
 * Handles tab activation, URL browsing and news entry signals.
 */
public final class ActyCmdPartialFunction extends AbstractPartialFunction<Object, Object> implements ar {
    public ActyCmdPartialFunction(final ActyCmdHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isDefinedAt(final Object value) {
        // This must stay in step with the branches of applyOrElse. A type accepted here but not
        // handled there would reach the default function.
        return value instanceof NavigationSignals.ActivateTagSignal
                || value instanceof NavigationSignals.BrowseUrlSignal
                || value instanceof NavigationSignals.OpenNewsSignal;
    }

    @Override
    public final <A1, B1> B1 applyOrElse(final A1 value, final scala.Function1<A1, B1> default_) {
        if (value instanceof NavigationSignals.ActivateTagSignal) {
            final MainIntents.Tab arg = ((NavigationSignals.ActivateTagSignal) value).tag;
            // This branch returns whatever setCurrentTabByTag returns. The other two branches
            // return w.a.
            return (B1) (Object) handler.setCurrentTabByTag(arg);
        }

        if (value instanceof NavigationSignals.BrowseUrlSignal) {
            final String arg = ((NavigationSignals.BrowseUrlSignal) value).url;
            ActyCmdHandlerHelper.activateTabOrBrowse(handler, MainIntents.Tab.BROWSER, arg, new BrowseUrlCall(arg));
            return (B1) w.a;
        }

        if (value instanceof NavigationSignals.OpenNewsSignal) {
            final FeedItemLink arg = ((NavigationSignals.OpenNewsSignal) value).value;
            // For news, the entry's link is passed as the URL alongside the call object that opens
            // the whole FeedItemLink.
            ActyCmdHandlerHelper.activateTabOrBrowse(handler, MainIntents.Tab.NEWS, arg.entryLink(), new OpenNewsEntryCall(arg));
            return (B1) w.a;
        }

        // Values of none of the three signal types go to the fallback, so chained partial
        // functions still get a chance to handle them.
        return default_.apply(value);
    }

    private final ActyCmdHandler handler;
}
