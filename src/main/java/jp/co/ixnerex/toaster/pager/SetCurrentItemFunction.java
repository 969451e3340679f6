/*
 * Given a ViewPager, moves it to the index fixed at construction and returns w.a; later changes to
 * the page list do not update that index.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.view.ViewPager;

import scala.ar;
import scala.e.w;

public final class SetCurrentItemFunction extends scala.e.f implements ar
{
    private final int index;
    
    public SetCurrentItemFunction(final int index) {
        super();
        this.index = index;
    }
    
    @Override
    public final Object apply(final Object o) {
        ((ViewPager)o).setCurrentItem(this.index);
        return w.a;
    }
}
