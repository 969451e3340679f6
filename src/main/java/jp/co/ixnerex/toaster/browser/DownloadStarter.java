/*
 * Maps any value, which it ignores, to a DownloadStarterAction; the action reads handler and url
 * back from this starter in order to call handleDownload.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;

public final class DownloadStarter extends scala.e.f implements ar  {
        public DownloadStarter(DownloadHandler handler, String url) { super();
                this.handler = handler; this.url = url;
}
        @Override
        public final Object apply(Object avail) {
                return new DownloadStarterAction(this);
        }
        final DownloadHandler handler;
        public final String url;
}
