package jp.co.ixnerex.toaster.pager;

import scala.ar;

/** Convert Packet to an optional tuple */
public final class PacketParams extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    WebMaster.Packet packet = (WebMaster.Packet) v1;
    // Inverse of PacketFactory.apply; a null packet gives ac.MODULE$.
    return WebMaster.PacketFactory.unapply(packet);
  }
}
