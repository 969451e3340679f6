/*
 * Runs after a drawer row's section has been handled. It refreshes the host activity's options
 * menu, marks the clicked row as checked, and closes the drawer that holds the list.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.f;
import scala.e.w;

/**
 * The section argument is never read. Each step uses only the navigator, list view and position
 * captured when the click happened.
 */
public final class DrawerItemClickAction extends f<Section, Object> implements ar {
    private final Navigator navigator;
    private final AdapterView adapterView;
    private final int position;

    public DrawerItemClickAction(Navigator navigator, AdapterView adapterView, int position) {
        this.navigator = navigator;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public Object apply(Section section) {
        ((AppCompatActivity) navigator.host).supportInvalidateOptionsMenu();
        ((ListView) adapterView).setItemChecked(position, true);
        // Passing the clicked list view makes DrawerLayout close the drawer that contains it. The
        // view must therefore be the drawer's own list.
        navigator.drawerLayout.closeDrawer(adapterView);
        return w.a;
    }
}
