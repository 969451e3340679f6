/*
 * A drawer toggle for the Navigator's layout that moves focus between the drawer and the content
 * pager. Opening the drawer also finishes any action mode. The constructor hands the drawer icon
 * and the open and close strings to DrawerToggle, then sets the drawer shadow through typicalInit.
 * The title comes from the page the pager currently shows.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.actionbar.DrawerToggle;

public final class PagerDrawerToggle extends DrawerToggle {
    private final Navigator navigator;

    public PagerDrawerToggle(Navigator owner) {
        super((AppCompatActivity) owner.host, owner.drawerLayout,
                R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        navigator = owner;
        typicalInit(R.drawable.drawer_shadow, typicalInit$default$2());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // After the drawer closes, focus returns to the content pager.
        navigator.contentPager.requestFocus();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        navigator.closeActionMode();
        drawerView.requestFocus();
    }

    @Override
    public CharSequence getContentTitle() {
        PagerAdapter adapter = navigator.contentPager.getAdapter();
        // Reads the pager's current adapter. A pager with no adapter set yields null here, and the
        // call throws NullPointerException.
        return adapter.getPageTitle(navigator.contentPager.getCurrentItem());
    }
}
