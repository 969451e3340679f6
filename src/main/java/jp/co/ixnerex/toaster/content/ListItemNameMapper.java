/*
 * Reads the isRecursive flag of a DirProp.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ar;

public final class ListItemNameMapper extends scala.e.f implements ar {

   public final Object apply(Object v1) {
      return this.apply((DirProp) v1);
   }

   /**
    * createDialog sorts the source entries by this boolean before it maps them to names.
    */
   public final boolean apply(DirProp entry) {
      return entry.isRecursive();
   }
}
