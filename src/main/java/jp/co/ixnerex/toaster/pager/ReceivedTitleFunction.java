/*
 * Given a TitleReceiver, calls onReceivedTitle with the index from the FindOperatorFunction two
 * owners up and the title from the BroadcastTitleFunction three owners up.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.w;

public final class ReceivedTitleFunction extends scala.e.f implements ar
{
    private final NotifyTitleFunction owner;
    
    public ReceivedTitleFunction(final NotifyTitleFunction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final Object apply(final Object o) {
        ((TitleReceiver)o).onReceivedTitle(this.owner.owner.index, this.owner.owner.owner.title);
        return w.a;
    }
}
