/*
 * A predicate for LoadEntryFunction. It is true when EntryValueCodec.parse of the string has a()
 * false, the same acceptance test EntryOrThrow and EntryKeyFilter use.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ar;

public final class IsPresentFilter extends scala.e.f
  implements ar
{
  private final LoadEntryFunction outer;

  public IsPresentFilter(LoadEntryFunction paramLoadEntryFunction)
  {
    this.outer = paramLoadEntryFunction;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    return Boolean.valueOf(!PlaybackPositions.EntryValueCodec.MODULE$.parse((String)paramObject).a());
  }
}
