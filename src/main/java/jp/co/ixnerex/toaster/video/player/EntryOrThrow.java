/*
 * Converts one stored string into its EntryValue, throwing ab with the string when the parse
 * result's a() is true. LoadEntryFunction pairs it with IsPresentFilter, which applies the same
 * parse test first.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ab;
import scala.ad;
import scala.ar;

public final class EntryOrThrow extends scala.e.f
  implements ar
{
  private final LoadEntryFunction outer;

  public EntryOrThrow(LoadEntryFunction paramLoadEntryFunction)
  {
    this.outer = paramLoadEntryFunction;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    String str = (String)paramObject;
    ad localad = PlaybackPositions.EntryValueCodec.MODULE$.parse(str);
    if (localad.a())
      throw new ab(str);
    return (PlaybackPositions.EntryValue)localad.b();
  }
}
