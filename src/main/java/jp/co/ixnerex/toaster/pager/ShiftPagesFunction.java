/*
 * Ignores its argument and replaces the store's pages through setPages with a value combined from
 * two results of getPages, one from b with position and one from c with position + 1.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.collection.aa;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import scala.e.w;

public final class ShiftPagesFunction extends scala.e.f implements ar
{
    private final PageStore store;
    private final int position;
    
    public ShiftPagesFunction(final PageStore store, final int position) {
        super();
        this.store = store;
        this.position = position;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Keeps the pages before and after the position, dropping the one at it.
        final PageStore store = this.store;
        // Both getPages calls run before setPages, so both read the same pages; the local and the
        // field name the same PageStore.
        store.setPages((bk)((ck)store.getPages().b(this.position)).a((aa)this.store.getPages().c(this.position + 1), bl.MODULE$.a()));
        return w.a;
    }
}
