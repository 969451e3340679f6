/*
 * Accepts any non-null pair.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;
import scala.ay;

/**
 * MoveFolderDialog runs it before ItemBinder, which throws on a null pair.
 */
public final class NonNullFilter extends scala.e.f implements ar {

   public final Object apply(final Object v1) {
      return this.apply((ay)v1);
   }

   public final boolean apply(ay pair) {
      return pair != null;
   }
}
