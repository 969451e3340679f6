/*
 * Takes an index, converted with x.e, and removes the creator at that position from the store's
 * creator id stream, returning removeAt's result.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.x;

public final class RemoveAtFunction extends scala.e.f implements ar
{
    private final PageStore store;
    
    public RemoveAtFunction(final PageStore store) {
        super();
        this.store = store;
    }
    
    @Override
    public final Object apply(final Object o) {
        return this.store.creatorIdStream().removeAt(x.e(o));
    }
}
