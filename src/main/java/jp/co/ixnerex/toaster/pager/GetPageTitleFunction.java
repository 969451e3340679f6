/*
 * Takes no argument and returns the superclass getPageTitle of the mixin for the position fixed at
 * construction, so each pager position needs its own instance of this function.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;

public final class GetPageTitleFunction extends scala.e.a_2 implements ar
{
    private final int position;
    private final TitleReceiver.PagerAdapterMixin mixin;
    
    public GetPageTitleFunction(final TitleReceiver.PagerAdapterMixin mixin, final int position) {
        super();
        this.mixin = mixin;
        this.position = position;
    }
    
    @Override
    public final Object apply() {
        return this.mixin.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$super$getPageTitle(this.position);
    }
}
