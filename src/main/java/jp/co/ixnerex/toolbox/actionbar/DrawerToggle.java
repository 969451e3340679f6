/*
 * Extends ActionBarDrawerToggle so the action bar title and options menu follow the drawer. The
 * activity and drawer layout passed to the constructor are kept. The open and close callbacks set
 * the title from getDrawerTitle or getContentTitle and invalidate the options menu. typicalInit
 * registers this toggle as the layout's listener and enables the home button, and
 * updateActionBarTitle sets the title from the drawer's current state. The $default$ methods
 * return the default arguments 0 and Gravity.START.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

/**
 * ActionBarDrawerToggleを継承して使用する
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    final private AppCompatActivity activity;
    final private DrawerLayout drawerLayout;

    public DrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int drawerImageRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, drawerImageRes);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    public AppCompatActivity activity() {
        return activity;
    }

    public DrawerLayout drawerLayout() {
        return drawerLayout;
    }

    /**
     * activity().getSupportActionBar().setTitle(contentTitle);
     * につかう CharSequence を返す。
     * デフォルトはタイトル
     */
    public CharSequence getContentTitle() {
        return activity().getTitle();
    }

    /**
     * Returns the activity title, just as getContentTitle does, so the title stays the same when
     * the drawer opens and closes unless a subclass overrides one of the two.
     */
    public CharSequence getDrawerTitle() {
        final CharSequence drawerTitle = activity().getTitle();
        return drawerTitle;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // super runs first, so the base toggle handles the close before the title and menu change.
        super.onDrawerClosed(drawerView);
        activity().getSupportActionBar().setTitle(getContentTitle());
        // Invalidating makes the activity rebuild its options menu, so menu items can follow the
        // new drawer state.
        activity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity().getSupportActionBar().setTitle(getDrawerTitle());
        activity().supportInvalidateOptionsMenu();
    }

    /**
     * setDrawerListener(this)
     * setDrawerShadow
     * setDisplayHomeAsUpEnabled(true)
     * setHomeButtonEnabled(true)
     * する
     */
    public void typicalInit(int shadow, int gravity) {
        drawerLayout().setDrawerListener(this);
        // A shadow of 0 skips setDrawerShadow. typicalInit$default$1 returns 0, so the default
        // call sets no shadow.
        if (shadow != 0) drawerLayout().setDrawerShadow(shadow, gravity);
        // getSupportActionBar must not be null here, or in the drawer callbacks; an activity
        // without a support action bar would throw NullPointerException.
        activity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity().getSupportActionBar().setHomeButtonEnabled(true);
    }

    public int typicalInit$default$1() {
        return 0;
    }

    public int typicalInit$default$2() {
        return Gravity.START;
    }

    public void updateActionBarTitle(int gravity) {
        // Example: with gravity START and the start drawer open, on is true and getDrawerTitle
        // supplies the title; after the drawer closes, getContentTitle is used.
        final boolean on = drawerLayout().isDrawerOpen(gravity);
        final CharSequence title = (on) ? getDrawerTitle() : getContentTitle();
        activity().getSupportActionBar().setTitle(title);
    }

    public int updateActionBarTitle$default$1() {
        return Gravity.START;
    }
}
