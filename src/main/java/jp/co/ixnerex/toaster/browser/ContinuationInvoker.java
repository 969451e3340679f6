/*
 * Deferred action: when run, passes the controller of the DownloadHandler reached through its
 * ContinuationMapper to the stored continuation; apply does this via apply$mcV$sp, then returns
 * w.a.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;
import scala.e.w;

public final class ContinuationInvoker extends scala.e.d implements ar  {
        public ContinuationInvoker(ContinuationMapper mapper,
                scala.n continuation) { super();
                this.mapper = mapper; this.continuation = continuation;
        }
        @Override
        public final Object apply() {
                apply$mcV$sp(); return w.a;
        }
        @Override
        public final void apply$mcV$sp() { continuation.apply(mapper.handler.controller);
        }
        private final ContinuationMapper mapper;
        private final scala.n continuation;
}
