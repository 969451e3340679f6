/*
 * Loads one entry for findPosition. It reads the string under an already prefixed key and hands
 * IsPresentFilter and then EntryOrThrow to the wrapped value.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ae;
import scala.ar;

public final class LoadEntryFunction extends scala.e.f
  implements ar
{
  private final PreferenceKeyValueCache owner;

  public LoadEntryFunction(PreferenceKeyValueCache paramPreferenceKeyValueCache)
  {
    this.owner = paramPreferenceKeyValueCache;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    ae localae = ae.MODULE$;
    IsPresentFilter localIsPresentFilter = new IsPresentFilter(this);
    EntryOrThrow localEntryOrThrow = new EntryOrThrow(this);
    // getString returns null when the key is absent. It throws ClassCastException if the key holds
    // a non-string value.
    return localae.a(this.owner.preferences.getString((String)paramObject, null)).d(localIsPresentFilter).a(localEntryOrThrow);
  }
}
