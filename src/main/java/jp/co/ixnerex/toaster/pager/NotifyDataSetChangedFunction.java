/*
 * Calls notifyDataSetChanged on the mixin cast to PagerAdapter, so the mixin must be implemented
 * by a PagerAdapter subclass; apply runs the specialised no-argument method and returns w.a.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.view.PagerAdapter;

import scala.ar;
import scala.e.w;

public final class NotifyDataSetChangedFunction extends scala.e.d implements ar
{
    private final TitleReceiver.PagerAdapterMixin mixin;
    
    public NotifyDataSetChangedFunction(final TitleReceiver.PagerAdapterMixin mixin) {
        super();
        this.mixin = mixin;
    }
    
    @Override
    public final void apply$mcV$sp() {
        ((PagerAdapter)this.mixin).notifyDataSetChanged();
    }
    
    @Override
    public final Object apply() {
        this.apply$mcV$sp();
        return w.a;
    }
}
