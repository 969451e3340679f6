/*
 * Shows or hides one menu item and sets its title from the move target at a given position.
 */
package jp.co.ixnerex.toaster.content;

import android.view.MenuItem;

import scala.ar;

public final class MenuItemVisibility extends scala.e.f implements ar {

   final MenuUpdater updater;
   private final int itemId;

   public final Object apply(final Object v1) {
      this.apply((MenuItem)v1);
      return scala.e.w.a;
   }

   public final void apply(MenuItem item) {
      // Looks up itemId in source.items through lift(); an index past the end gives a result whose
      // c() decides visibility.
      scala.ad target = (scala.ad)this.updater.source.items.lift().apply(this.itemId);
      item.setVisible(target.c());
      // Runs MenuItemTitleSetter through g() on the lookup result, so the title is only changed
      // when that result carries a DirProp.
      target.g(new MenuItemTitleSetter(this, item));
   }

   public MenuItemVisibility(final MenuUpdater updater, final int itemId) {
      this.updater = updater;
      this.itemId = itemId;
   }
}
