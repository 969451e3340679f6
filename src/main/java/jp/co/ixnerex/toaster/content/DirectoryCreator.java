/*
 * Makes sure the directory for each path exists.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class DirectoryCreator extends scala.e.f implements ar {

   public final Object apply(final Object v1) {
      this.apply((String)v1);
      return scala.e.w.a;
   }

   /**
    * Runs once for each path that createDialog is about to show.
    */
   public final void apply(String path) {
      MoveFolderDialogs.ensureDirectory(path);
   }
}
