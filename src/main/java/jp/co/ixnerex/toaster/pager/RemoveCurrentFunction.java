/*
 * Given a ViewPager, removes the creator at the pager's current item from the store's creator id
 * stream, so which position goes depends on the page showing when this runs.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.view.ViewPager;

import scala.ar;

public final class RemoveCurrentFunction extends scala.e.f implements ar
{
    private final PageStore store;
    
    public RemoveCurrentFunction(final PageStore store) {
        super();
        this.store = store;
    }
    
    @Override
    public final Object apply(final Object o) {
        return this.store.creatorIdStream().removeAt(((ViewPager)o).getCurrentItem());
    }
}
