/*
 * Builds the menu's move targets for a file. It finds the DirProp for the file's parent directory
 * and converts the DirPropList to a Scala collection. It keeps the entries that OtherItemFilter
 * accepts and pairs them with the four MoveToExtIds ids.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toaster.settings.DirProps.DirPropList;
import scala.collection.bk;
import scala.collection.cm;

public final class MoveTargetFactory {

   public static MoveTargetFactory MODULE$;

   static {
      new MoveTargetFactory();
   }

   private MoveTargetFactory() {
      MODULE$ = this;
   }

   public static MenuItemSource buildMoveTargets(File file, DirPropList entries) {
      MoveToExtIds moveToExtIds = MoveToExtIds.MODULE$;
      // getParent() is null for a file with no parent; OtherItemFilter accepts a null current
      // item.
      DirProp currentItem = entries.findProp(file.getParent());
      cm converted = (cm)(new scala.collection.a.d.b<>(scala.collection.a.e.MODULE$, new scala.collection.a.b$c(entries))).a();
      // Drops the entry for the current folder and every recursive entry.
      bk filtered = (bk)converted.l_().h(new OtherItemFilter(currentItem));
      // Pairs each remaining entry with a menu item id
      return new MenuItemSource((bk)filtered.b(moveToExtIds.ids.g()));
   }
}
