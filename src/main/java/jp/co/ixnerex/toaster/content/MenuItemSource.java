/*
 * Carries the move targets that MoveTargetFactory builds for MenuItemVisibility to read.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.collection.bk;

public final class MenuItemSource {

   /**
    * Built from the entries OtherItemFilter keeps, paired with the MoveToExtIds ids.
    */
   public final bk<DirProp> items;

   public MenuItemSource(final bk<DirProp> items) {
      this.items = items;
   }
}
