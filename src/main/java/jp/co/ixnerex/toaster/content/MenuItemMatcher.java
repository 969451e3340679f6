/*
 * Picks the DirProp out of a pair whose int, read through d(), equals targetId.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ar;
import scala.ay;

public final class MenuItemMatcher extends scala.e.r implements ar {

   private final int targetId;

   @Override
   public final Object applyOrElse(Object x1, scala.n fallback) {
      ay pair = (ay)x1;
      if(pair != null) {
         int toId = pair.d();
         DirProp item = (DirProp)pair.b();
         if(this.targetId == toId) {
            return item;
         }
      }

      return fallback.apply(pair);
   }

   @Override
   public final boolean isDefinedAt(Object x1) {
      ay pair = (ay)x1;
      if(pair != null) {
         int toId = pair.d();
         if(this.targetId == toId) {
            return true;
         }
      }

      return false;
   }

   public MenuItemMatcher(final int targetId) {
      this.targetId = targetId;
   }
}
