/*
 * Puts one fixed Bundle onto a MoveFolderDialog as its fragment arguments.
 */
package jp.co.ixnerex.toaster.content;

import android.os.Bundle;

import scala.ar;

public final class ArgumentsSetter extends scala.e.f implements ar {

   private final Bundle bundle;


   /**
    * Returns scala.e.w.a because the Object-typed apply must return a value.
    */
   public final Object apply(final Object v1) {
      this.apply((MoveFolderDialog)v1);
      return scala.e.w.a;
   }

   /**
    * Android rejects setArguments once the fragment has been added, so this has to run on a dialog
    * that is still fresh, as createDialog does.
    */
   public final void apply(MoveFolderDialog dialog) {
      dialog.setArguments(this.bundle);
   }

   public ArgumentsSetter(final Bundle bundle) {
      this.bundle = bundle;
   }
}
