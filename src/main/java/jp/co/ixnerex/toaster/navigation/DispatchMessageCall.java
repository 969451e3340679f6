/*
 * Turns an Android Message into a navigation or download signal and starts its delayed delivery.
 * The command is decoded from what by ordinal and paired with obj. A matching command and payload
 * type yields one of six signals wrapped in as; anything else is logged and yields ac.MODULE$. The
 * result is given a PostToUiHandlerCall. That call has the UI handler post a PostDelayedCmdCall,
 * which schedules a SendCmdRunnable to send the signal to getActyCmdTargets() 10 ms later.
 */
package jp.co.ixnerex.toaster.navigation;

import android.os.Message;

import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.download.DownloadFragment;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.c.bj;
import scala.e.w;

/** Turns a command message into a signal and hands it on to the UI handler. */
public final class DispatchMessageCall extends scala.e.f implements ar {
    public DispatchMessageCall(final ActyCmdHandler owner) {
        super();
        this.handler = owner;
    }

    @Override
    public final Object apply(Object message) {
        final Message source = (Message) message;
        handler.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog()
                .logInfo(new bj().f("dispatch: ").f(source).toString());

        // Each branch tests the decoded command and also the payload's runtime type. A null obj
        // fails every instanceof and ends in the error branch.
        final ay<ActivityCommands.Command, Object> pair = new ay<ActivityCommands.Command, Object>(
                        ActivityCommands.Command.fromOrdinal(source.what), source.obj);

        final ad arg;

        // A right command with the wrong payload type does not match a later branch. For example,
        // ACTIVATE_TAG carrying a String equals no other command, so it is logged as a match
        // error.
        if (ActivityCommands.Command.ACTIVATE_TAG.equals(pair.a()) && pair.b() instanceof MainIntents.Tab) {
            final MainIntents.Tab value = (MainIntents.Tab) pair.b();
            arg = new as<NavigationSignals.ActivateTagSignal>(
                    new NavigationSignals.ActivateTagSignal(value));
        } else if (ActivityCommands.Command.ENTER_DOWNLOAD.equals(pair.a()) && pair.b() instanceof String) {
            final String content = (String) pair.b();
            arg = new as<DownloadFragment.EnterDownloadSignal>(new DownloadFragment.EnterDownloadSignal(content));
        } else if (ActivityCommands.Command.FANCY_DOWNLOAD.equals(pair.a()) && pair.b() instanceof String) {
            final String content = (String) pair.b();
            arg = new as<DownloadFragment.FancyDownloadSignal>(new DownloadFragment.FancyDownloadSignal(content));
        } else if (ActivityCommands.Command.BROWSE_URL.equals(pair.a()) && pair.b() instanceof String) {
            final String url = (String) pair.b();
            arg = new as<NavigationSignals.BrowseUrlSignal>(new NavigationSignals.BrowseUrlSignal(url));
        } else if (ActivityCommands.Command.OPEN_NEWS_ENTRY.equals(pair.a()) && pair.b() instanceof FeedItemLink) {
            final FeedItemLink value = (FeedItemLink) pair.b();
            arg = new as<NavigationSignals.OpenNewsSignal>(new NavigationSignals.OpenNewsSignal(value));
        } else if (ActivityCommands.Command.OFFLINE.equals(pair.a()) && pair.b() instanceof String) {
            final String url = (String) pair.b();
            arg = new as<DownloadFragment.AnyOfflineSignal>(new DownloadFragment.AnyOfflineSignal(url));
        } else {
            // Unmatched messages are logged and get ac.MODULE$. Nothing is passed on for them,
            // though g is still called on the result.
            handler.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog()
                    .error(new bj().f("match error: ").f(source).toString());
            arg = ac.MODULE$;
        }

        // Hands the result to PostToUiHandlerCall, which carries this object so the chain can
        // reach the handler later.
        arg.g(new PostToUiHandlerCall(this));
        return w.a;
    }

    /**
     * Package-private because PostToUiHandlerCall and SendCmdRunnable reach the activity through
     * this field.
     */
    final ActyCmdHandler handler;
}
