/*
 * Decides what happens when the WebView starts a download. onDownloadStart sends DRM-typed
 * content, or URLs whose path ContentCheck accepts, to handleDownload, and opens any other URL
 * through a view intent. handleDownload then uses the current TraitsHolder traits to choose
 * between sending an ENTER_DOWNLOAD command to the controller and playing the URL directly.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.controller.PlayerIntents;
import jp.co.ixnerex.toaster.controller.ActivityCommands.Command;
import jp.co.ixnerex.toaster.controller.ActivityCommands.CommandSender;
import jp.co.ixnerex.toaster.controller.ActivityCommands.HandlerProvider;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ae;
import scala.collection.c.bj;

public final class DownloadHandler implements DownloadListener {

    public interface UrlOverrideCallback {
        boolean shouldOverrideUrl(WebView view, String url);
    }

    public final void handleDownload(String url) {
        TraitsHolder.Traits traits = TraitsHolder.getTraits();
        // Unless downloadless, the URL goes to the controller as a download command; downloadless
        // with HTTP streaming plays it directly, and downloadless without streaming does nothing
        // at all.
        if (!traits.isDownloadless()) {
            new CommandSender(controller).
                    send(Command.ENTER_DOWNLOAD, url);
        } else if (traits.isHttpStreaming()) {
            PlayerIntents.play(context, Uri.parse(url));
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
        String contentDisposition, String mimetype, long contentLength)
    {
        TaggedLogger.forObject(
            "DownloadListener", this).
                logInfo(new bj().
                    f("onDownloadStart() mimetype=").
                    f(mimetype).toString());
        // The mime type is matched case-insensitively, so an upper-case form also counts, and a
        // null mimetype fails the test instead of throwing.
        if ("application/vnd.wsdrm-contents".equalsIgnoreCase(mimetype))
            handleDownload(url);
        else {
            Uri uri = Uri.parse(url);
            if (ae.a(uri.getPath()).
                e(
                    new ContentCheck()))
                handleDownload(url);
            else
                Intents.create(uri, Intents.viewAction()).start(context);
        }
    }

    public DownloadHandler(
        HandlerProvider controller, Context context) {
        this.controller = controller; this.context = context;
    }

    public final HandlerProvider controller;
    public final Context context;
}
