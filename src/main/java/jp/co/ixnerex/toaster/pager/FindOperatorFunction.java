/*
 * Given a WebMaster, finds the operator at index and passes a NotifyTitleFunction to g on the
 * result; ReceivedTitleFunction later reads index and the title through this object's owner chain.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.w;

public final class FindOperatorFunction extends scala.e.f implements ar
{
    public final int index;
    final BroadcastTitleFunction owner;
    
    public FindOperatorFunction(final BroadcastTitleFunction owner, final int index) {
        super();
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public final Object apply(final Object o) {
        ((WebMaster)o).findOperator(this.index).g(new NotifyTitleFunction(this));
        return w.a;
    }
}
