/*
 * Calls restoreOperator on the WebMaster it is applied to, passing the host's current operator and
 * the Bundle given at construction, then returns w.a.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

import scala.ar;
import scala.e.w;

public final class RestoreOperatorAction extends scala.e.f implements ar {
    private final PagerHost host;
    private final Bundle state;

    public RestoreOperatorAction(PagerHost pagerHost, Bundle bundle) {
        this.host = pagerHost;
        this.state = bundle;
    }

    @Override
    public final Object apply(Object obj) {
        ((WebMaster) obj).restoreOperator(this.host.getOperator(), this.state);
        return w.a;
    }
}
