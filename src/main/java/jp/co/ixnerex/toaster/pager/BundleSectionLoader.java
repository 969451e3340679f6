/*
 * Pulls the nested Bundle kept under WebMasterLookup.sectionKey and hands it, through
 * ae.MODULE$.a, to PacketBundleLoader so a Packet can be decoded.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

import scala.ae;
import scala.ar;

public final class BundleSectionLoader extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    Bundle bundle = (Bundle) v1;
    return ae.MODULE$.a(bundle.getBundle(WebMasterLookup.MODULE$.sectionKey))
        .b(new PacketBundleLoader());
  }
}
