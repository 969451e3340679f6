/*
 * Given a Handler, posts the mixin's notifyDataSetChangedRunner to run after 50 ms and returns
 * postDelayed's boolean, which is false when the runnable could not be queued.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Handler;

import scala.ar;

public final class PostNotifyFunction extends scala.e.f implements ar
{
    private final TitleReceiver.PagerAdapterMixin mixin;
    
    public PostNotifyFunction(final TitleReceiver.PagerAdapterMixin mixin) {
        super();
        this.mixin = mixin;
    }
    
    @Override
    public final Object apply(final Object o) {
        return ((Handler)o).postDelayed(this.mixin.notifyDataSetChangedRunner(), 50L);
    }
}
