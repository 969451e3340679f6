/*
 * Deferred path check: when applied, runs the URI path through ae.a(...).c with
 * PathContentLookup's supported-extension predicate, then applies .a with a DownloadStarter for
 * the original url and returns that result.
 */
package jp.co.ixnerex.toaster.browser;

import android.net.Uri;

import scala.ae;
import scala.ar;

public final class DownloadPathResolver extends scala.e.a_2 implements ar  {
        public DownloadPathResolver(DownloadHandler handler,
                String url, Uri uri) { super();
                this.handler = handler; this.url = url; this.uri = uri;
        }
        @Override
        public final Object apply() {
                return ae.a(uri.getPath()).c(
                        new PathContentLookup()).a(
                                new DownloadStarter(handler, url));
        }
        private final DownloadHandler handler;
        private final String url;
        private final Uri uri;
}
