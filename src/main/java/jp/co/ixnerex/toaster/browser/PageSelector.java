/*
 * Holds a page index and, when applied to a ViewPager, makes that index the current item;
 * selectCurrentPage sends it through the pager signal.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.view.ViewPager;

import scala.ar;
import scala.e.w;

public final class PageSelector extends scala.e.f implements ar  {
        public PageSelector(int index) { super();
                this.index = index;
}
        @Override
        public final Object apply(Object viewPager) {
                ((ViewPager) viewPager).setCurrentItem(index);
                return w.a;
        }
        private final int index;
}
