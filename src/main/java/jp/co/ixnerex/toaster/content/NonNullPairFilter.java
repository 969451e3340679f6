package jp.co.ixnerex.toaster.content;

import scala.ar;
import scala.ay;

/**
 * Accepts any non-null pair.
 */
public final class NonNullPairFilter extends scala.e.f implements ar {

   public final Object apply(final Object v1) {
      return this.apply((ay)v1);
   }

   public final boolean apply(ay pair) {
      return pair != null;
   }
}
