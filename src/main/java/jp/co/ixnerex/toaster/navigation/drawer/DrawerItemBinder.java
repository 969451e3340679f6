/*
 * Binds one drawer element to the TextView found by DrawerAdapter.getView: the element's title
 * becomes the text, and an id derived from its count becomes the left drawable.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.widget.TextView;

import scala.ar;
import scala.e.f;
import scala.e.w;
import scala.e.x;

public final class DrawerItemBinder extends f implements ar {
    private final DrawerListElement element;

    public DrawerItemBinder(DrawerListElement element) {
        this.element = element;
    }

    @Override
    public final Object apply(Object v1) {
        TextView itemsViewElement = (TextView) v1;
        itemsViewElement.setText(element.title);

        // ZeroSupplier is the fallback passed to count.a; a drawable id of 0 shows no left
        // drawable.
        int icon = x.e(element.count.a(new ZeroSupplier()));
        itemsViewElement.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return w.a;
    }
}
