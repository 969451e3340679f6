/*
 * Calls resetOperator on the WebMaster it is applied to, passing the page list of the host's
 * current operator, and returns w.a. The host is fixed at construction.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.w;

public final class ResetOperatorAction extends scala.e.f implements ar {
    private final PagerHost host;

    public ResetOperatorAction(PagerHost pagerHost) {
        this.host = pagerHost;
    }

    @Override
    public final Object apply(Object obj) {
        ((WebMaster) obj).resetOperator(this.host.getOperator().pageList());
        return w.a;
    }
}
