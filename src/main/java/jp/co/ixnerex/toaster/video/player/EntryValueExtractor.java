/*
 * Returns the EntryValue's serial field, boxed as an Integer. findPosition uses this to produce
 * its result.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ar;

public final class EntryValueExtractor extends scala.e.f
  implements ar
{
  @Override
  public final Object apply(Object paramObject)
  {
    return Integer.valueOf(((PlaybackPositions.EntryValue)paramObject).serial);
  }
}
