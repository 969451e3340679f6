package jp.co.ixnerex.toaster.content;

import scala.ar;

/**
 * Splits a Packet into its parts for the codec via PacketFactory.unapply.
 */
public final class ArgsConverter extends scala.e.f implements ar {

   public final Object apply(final Object packet) {
      return this.apply((FolderMoveDialog.Packet)packet);
   }

   public final Object apply(FolderMoveDialog.Packet p1) {
      return FolderMoveDialog.PacketFactory.unapply(p1);
   }
}
