/*
 * Adapts MoveFolderDialog.PacketFactory.unapply to the Object-typed apply the Bundle codec calls,
 * so a Packet can be split into its four fields.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class ArgsConverter extends scala.e.f implements ar {

   public final Object apply(final Object packet) {
      // A non-Packet argument fails this cast with ClassCastException; a null passes through, and
      // unapply turns it into its empty result.
      return this.apply((MoveFolderDialog.Packet)packet);
   }

   public final Object apply(MoveFolderDialog.Packet p1) {
      return MoveFolderDialog.PacketFactory.unapply(p1);
   }
}
