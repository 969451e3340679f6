/*
 * Decodes a Bundle through compose on WebMasterLookup's packetSerializer, then applies PacketCast
 * to the result.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

import scala.ar;

public final class PacketBundleLoader extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    Bundle bundle = (Bundle) v1;
    return WebMasterLookup.MODULE$.packetSerializer.compose(bundle)
        .a(new PacketCast());
  }
}
