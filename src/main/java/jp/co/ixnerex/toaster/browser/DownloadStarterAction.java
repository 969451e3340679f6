/*
 * Deferred download: when run, calls handleDownload on the starter's handler with the starter's
 * url; apply runs it through apply$mcV$sp and returns w.a.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;
import scala.e.w;

public final class DownloadStarterAction extends scala.e.d implements ar  {
        public DownloadStarterAction(DownloadStarter starter)
        { super();
                this.starter = starter;
        }
        @Override
        public final Object apply() {
                apply$mcV$sp(); return w.a;
        }
        @Override
        public final void apply$mcV$sp() { starter.handler.handleDownload(starter.url);
        }
        private final DownloadStarter starter;
}
