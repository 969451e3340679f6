/*
 * Applies one pair of a menu id and an item index to an Android Menu. It finds the MenuItem and
 * hands it to MenuItemVisibility, which reads the shared source and resources.
 */
package jp.co.ixnerex.toaster.content;

import android.content.res.Resources;
import android.view.Menu;

import scala.ar;
import scala.ay;

public final class MenuUpdater extends scala.e.f implements ar {

   public final Resources resources;
   private final Menu menu;
   final MenuItemSource source;


   public final Object apply(final Object v1) {
      ay pair = (ay)v1;
      // A null pair is rejected with scala.ab rather than skipped.
      if(pair == null) {
         throw new scala.ab(pair);
      }
      int menuId = pair.d();
      int itemId = pair.f();
      // findItem returns null when the menu lacks menuId; scala.ae.a wraps that result, and
      // MenuItemVisibility runs through g().
      scala.ae.a(this.menu.findItem(menuId)).g(new MenuItemVisibility(this, itemId));
      return scala.e.w.a;
   }

   public MenuUpdater(final MenuItemSource source, final Menu menu, final Resources resources) {
      this.source = source;
      this.menu = menu;
      this.resources = resources;
   }
}
