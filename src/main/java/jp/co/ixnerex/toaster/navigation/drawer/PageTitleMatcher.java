/*
 * Matches drawer elements whose resolved section id equals id, and yields such an element's title.
 * EntryPagerAdapter.getPageTitle passes it to the drawer entries. applyOrElse and isDefinedAt run
 * the same id test, and applyOrElse sends any other element to the fallback.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.r;
import scala.n;

public final class PageTitleMatcher extends r<DrawerListElement, String> implements ar {
    public final int id;

    public PageTitleMatcher(EntryPagerAdapter owner, int id) {
        this.id = id;
    }

    @Override
    public <A1 extends DrawerListElement, B1> B1 applyOrElse(A1 element, n<A1, B1> uses) {
        return element.resolveIcon().e(new IdMatchFilter(this))
                ? (B1)element.title
                : uses.apply(element);
    }

    @Override
    public boolean isDefinedAt(DrawerListElement element) {
        return element.resolveIcon().e(new IdMatchProbe(this));
    }
}
