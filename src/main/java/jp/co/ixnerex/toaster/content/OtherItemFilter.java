/*
 * Chooses which DirProp entries are offered as move targets.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ar;

public final class OtherItemFilter extends scala.e.f implements ar {

   private final DirProp currentItem;

   public final Object apply(final Object v1) {
      return this.apply((DirProp)v1);
   }

   /**
    * Rejects an entry equal to the current item and, when there is no current item, a null entry.
    * Every other entry is kept only if it is not recursive.
    */
   public final boolean apply(DirProp entry) {
      DirProp current = this.currentItem;
      if(current == null) {
         if(entry == null) {
            return false;
         }
      } else if(current.equals(entry)) {
         return false;
      }

      return !entry.isRecursive();
   }

   public OtherItemFilter(final DirProp currentItem) {
      this.currentItem = currentItem;
   }
}
