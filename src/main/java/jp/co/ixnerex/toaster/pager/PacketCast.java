/*
 * Casts to Packet, throwing ClassCastException for any other type.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;

public final class PacketCast extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    return (WebMaster.Packet) v1;
  }
}
