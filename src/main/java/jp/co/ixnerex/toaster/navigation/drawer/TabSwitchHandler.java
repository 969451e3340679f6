/*
 * Handles a drawer section for its activity: looks up the section's pager index with optIndexOf,
 * passes a PageChangeGuard to d, then a CurrentFragmentLookup to b, returning that result.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections;

import scala.ar;
import scala.e.f;

public final class TabSwitchHandler extends f implements ar {
    final MainActivity activity;

    @Override
    public final Object apply (Object o) {
        Sections.Section menuItem = (Sections.Section) o;
        Object result;
        result = activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().pagerAdapter.optIndexOf(menuItem).d(new PageChangeGuard(this, menuItem)).b(new CurrentFragmentLookup(this));
        return result;
    }

    public TabSwitchHandler (MainActivity activity) {
        super();
        this.activity = activity;
    }
}
