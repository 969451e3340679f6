/*
 * Turns a continuation, cast to scala.n, into a ContinuationInvoker bound to this mapper, which
 * reads handler.controller through it when run.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;

public final class ContinuationMapper extends scala.e.f implements ar  {
        public ContinuationMapper(DownloadHandler handler) { super();
                this.handler = handler;
        }
        @Override
        public final Object apply(Object continuation) {
                return new ContinuationInvoker(this, (scala.n) continuation);
        }
        final DownloadHandler handler;
}
