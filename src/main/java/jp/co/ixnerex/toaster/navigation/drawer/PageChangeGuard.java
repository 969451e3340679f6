/*
 * Guards a tab switch by pager index: it returns false only when the index differs from the
 * current page and the navigator's selectEntry for the section fails; otherwise it returns true.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.view.Gravity;

import jp.co.ixnerex.toolbox.fragment.Sections;

import scala.ar;
import scala.e.l;
import scala.e.x;

public final class PageChangeGuard extends l implements ar {
    private final TabSwitchHandler owner;
    private final Sections.Section tabItem;

    @Override
    public final Object apply (Object tabIndex) {
        return apply$mcZI$sp(x.e(tabIndex));
    }

    @Override
    public final boolean apply$mcZI$sp (int tabIndex) {
        // A different page opens the start drawer and schedules its close before selectEntry runs;
        // an index equal to the current item skips all three steps.
        if (tabIndex != owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().contentPager.getCurrentItem()) {
            owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().drawerLayout.openDrawer(Gravity.START);
            owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().scheduleDrawerClose();
            if (!owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().selectEntry(tabItem)) {
                return false;
            }
        }
        return true;
    }

    public PageChangeGuard (TabSwitchHandler owner, Sections.Section tabItem) {
        super();
        this.owner = owner;
        this.tabItem = tabItem;
    }
}
