/*
 * Entry point for an incoming link. It logs the link and any bundle extras, parses the encoded
 * query only when the path is exactly the about prefix, and hands the result to BrowseUrlHandler.
 * A new BrowserLauncher made on each call supplies the context, logger and package cache for the
 * rest of the chain.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.collection.aa;
import scala.collection.c.bc;
import scala.collection.c.bj;
import scala.collection.cd;
import scala.collection.immutable.x;

/**
 * リンクを処理するためのクラスです。
 */
public final class LinkHandler {
    public static LinkHandler MODULE$ = null;

    static {
        new LinkHandler();
    }

    private LinkHandler() {
        MODULE$ = this;
    }

    /**
     * リンクを処理します。
     */
    public static void handleLink(Context context, String link, Bundle bundle) {
        BrowserLauncher launcher = new BrowserLauncher(context);
        launcher.logger.debug(link);

        // Extras are logged only when a bundle is given, with each key passed through
        // BundleEntryMapper and joined one per line.
        if (bundle != null) {
            TaggedLogger logger = launcher.logger;
            bj message = (new bj()).f("extra: ");
            scala.collection.immutable.w extras = (scala.collection.immutable.w) aj.MODULE$.a.a(x.MODULE$);
            logger.logInfo(message.f(extras.a((aa) ((cd) scala.collection.a.c.a(bundle.keySet()).a())
                    .b(new BundleEntryMapper(bundle), bc.MODULE$.c())).a("\n")).toString());
        }
        Uri uri = Uri.parse(link);
        String prefix = BrowserLauncher.BrowseUrlKeys.MODULE$.prefix;
        String path = uri.getPath();
        ad queries;
        // The match must be exact: a path of "/about" or "/about/x" takes the else branch and no
        // query is read.
        if (prefix == null ? path == null : prefix.equals(path)) {
            // クエリからキーと値のマップを生成
            queries = ae.a(uri.getEncodedQuery()).a(new QueryStringParser());
        } else {
            // Other paths pass ac.MODULE$ on to BrowseUrlHandler through g instead of a parsed
            // map.
            queries = ac.MODULE$;
        }
        // ブラウザに投げる
        queries.g(new BrowseUrlHandler(launcher, bundle));
    }
}
