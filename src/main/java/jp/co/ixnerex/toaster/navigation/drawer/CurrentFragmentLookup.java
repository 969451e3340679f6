/*
 * Passes the tab index to x.e and discards the result, then returns the navigator pager adapter's
 * current primary item, handed to its a method with a FragmentCast.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.f;
import scala.e.x;

public final class CurrentFragmentLookup extends f implements ar {
    private final TabSwitchHandler owner;

    @Override
    public final Object apply (Object tabIndex) {
        x.e(tabIndex);
        return owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().pagerAdapter.getCurrentPrimaryItem().a(new FragmentCast());
    }

    public CurrentFragmentLookup (TabSwitchHandler owner) {
        super();
        this.owner = owner;
    }
}
