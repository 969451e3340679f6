/*
 * Maps a DirProp to its getName() string.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ar;

public final class ListItemPathMapper extends scala.e.f implements ar {

   /**
    * createDialog treats these names as paths: it creates each directory and shows each name as a
    * dialog label.
    */
   public final String apply(DirProp entry) {
      return entry.getName();
   }

   public final Object apply(final Object v1) {
      return this.apply((DirProp)v1);
   }
}
