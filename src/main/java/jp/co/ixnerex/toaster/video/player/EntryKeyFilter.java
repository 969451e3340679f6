/*
 * A partial function over preference pairs, used by PreferenceKeyValueCache.clear to keep stored
 * entries as (key, EntryValue) pairs. applyOrElse and isDefinedAt repeat the same checks: the pair
 * is non-null, the key passes hasPrefix, and the value is a String that EntryValueCodec.parse
 * accepts. Keep both methods in step when changing the conditions.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ad;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.e.r;

/** Keeps the preference pairs whose key has the entry prefix and whose value parses as an entry. */
public final class EntryKeyFilter extends r
  implements ar
{
  private final PreferenceKeyValueCache owner;

  public EntryKeyFilter(PreferenceKeyValueCache paramPreferenceKeyValueCache)
  {
    this.owner = paramPreferenceKeyValueCache;
  }

  @Override
  public final Object applyOrElse(Object paramObject, scala.n paramn)
  {
    ay localay = (ay)paramObject;
    if (localay != null)
    {
      String str = (String)localay.a();
      Object obj = localay.b();
      // The serial counter key starts with the separator "!!", not "s!", so it fails the prefix
      // test before its int value is looked at. Non-string values under an entry key also fall
      // through.
      if ((PreferenceKeyValueCache.EntryKeyPrefix.MODULE$.hasPrefix(str)) && ((obj instanceof String)))
      {
        String str2 = (String)obj;
        ad localad = PlaybackPositions.EntryValueCodec.MODULE$.parse(str2);
        if (!localad.a())
        {
          PlaybackPositions.EntryValue localEntryValue = (PlaybackPositions.EntryValue)localad.b();
          // The key keeps its prefix, so RemoveEntryAction can later pass it straight to remove.
          return ai.d.MODULE$.a(aj.MODULE$.c(str), localEntryValue);
        }
      }
    }
    // Any pair that fails a check goes unchanged to the fallback function.
    return paramn.apply(localay);
  }

  @Override
  public final boolean isDefinedAt(Object paramObject)
  {
    ay localay = (ay)paramObject;
    if (localay != null)
    {
      String str = (String)localay.a();
      Object obj = localay.b();
      if ((PreferenceKeyValueCache.EntryKeyPrefix.MODULE$.hasPrefix(str)) && ((obj instanceof String)))
      {
        String str2 = (String)obj;
        if (!PlaybackPositions.EntryValueCodec.MODULE$.parse(str2).a())
          return true;
      }
    }
    return false;
  }
}
