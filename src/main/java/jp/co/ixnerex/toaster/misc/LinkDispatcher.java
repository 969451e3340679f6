/*
 * Turns a link string into a launch. The link is logged, then parsed as a Uri. Only when the path
 * is exactly LinkConstants.startPrefix does QueryParser turn the encoded query into a parameter
 * map; LinkResultHandler then starts the package named there.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;
import android.net.Uri;

import scala.ac;
import scala.ad;
import scala.ae;

/**
 * リンクを解析し、指定されたアプリを起動する<br>
 */
public final class LinkDispatcher {
    public static LinkDispatcher MODULE$ = null;
    static {
        new LinkDispatcher();
    }

    private LinkDispatcher() {
        MODULE$ = this;
    }

    public static void open(final Context context, final String link) {
        LinkRouter router = new LinkRouter(context);
        router.navigator.debug(link);

        Uri uri = Uri.parse(link);
        String startPath = LinkRouter.LinkConstants.MODULE$.startPrefix;
        String path = uri.getPath();
        // The comparison is exact: a path of "/start/" matches, while "/start" or "/start/x" take
        // ac.MODULE$ instead.
        ad option = (startPath == null ? path == null : startPath.equals(path))
                ? ae.a(uri.getEncodedQuery()).a(new QueryParser())
                : ac.MODULE$;

        option.g(new LinkResultHandler(router));
    }
}
