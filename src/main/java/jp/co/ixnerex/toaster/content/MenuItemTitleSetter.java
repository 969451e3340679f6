/*
 * Sets a menu item's title to the library_menu_move_to_ext string, filled in with a folder's
 * value.
 */
package jp.co.ixnerex.toaster.content;

import android.view.MenuItem;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ar;

public final class MenuItemTitleSetter extends scala.e.f implements ar {

   private final MenuItemVisibility visibility;
   private final MenuItem item;

   public final Object apply(final Object v1) {
      return this.apply((DirProp)v1);
   }

   /**
    * The title text uses getValue() of the DirProp, not its getName(). setTitle returns the same
    * MenuItem.
    */
   public final MenuItem apply(DirProp dir) {
      MenuItem target = this.item;
      String label = dir.getValue();
      // Reaches Resources through visibility.updater, so both of those fields are package-visible.
      return target.setTitle(this.visibility.updater.resources.getString(R.string.library_menu_move_to_ext, label));
   }

   public MenuItemTitleSetter(final MenuItemVisibility visibility, final MenuItem item) {
      this.visibility = visibility;
      this.item = item;
   }
}
