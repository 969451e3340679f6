/*
 * Handles a click on a drawer row. It takes the DrawerListElement at that position from the
 * navigator's list adapter, then chains a SelectEntryFunction and a DrawerItemClickAction onto the
 * element's resolveIcon() result.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.widget.AdapterView;

import scala.ar;
import scala.e.m;
import scala.e.w;
import scala.e.x;

public final class ItemClickHandler extends m<AdapterView, Integer, Object> implements ar {
    private final Navigator navigator;

    public ItemClickHandler(Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public Object apply(AdapterView listView, Integer position) {
        // The element comes from the navigator's adapter rather than from the clicked view, so
        // both must hold the same rows; rebuildEntries fills them together.
        DrawerListElement e = (DrawerListElement) navigator.listAdapter.getItem(x.e(position));

        e.resolveIcon()
         .d(new SelectEntryFunction(navigator))
         .c(new DrawerItemClickAction(navigator, listView, x.e(position)));

         return w.a;
    }
}
