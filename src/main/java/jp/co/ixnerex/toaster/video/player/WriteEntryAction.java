/*
 * An editor step for PutEntryAction. Under the prefixed key, it either removes the entry or writes
 * a new EntryValue encoded as a string by EntryValueCodec.apply.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.SharedPreferences;

import scala.ar;
import scala.e.w;

public final class WriteEntryAction extends scala.e.f
  implements ar
{
  private final PutEntryAction outer;
  private final String key;

  public WriteEntryAction(PutEntryAction paramPutEntryAction, String paramString)
  {
    this.outer = paramPutEntryAction;
    this.key = paramString;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    SharedPreferences.Editor localEditor = (SharedPreferences.Editor)paramObject;
    // a value of 0 removes the stored entry
    if (this.outer.serial == 0)
    {
      // Removing skips newEntry, so no serial is used up, and findPosition then finds nothing for
      // the key.
      localEditor.remove(this.key);
    }
    else
    {
      String str = this.key;
      PlaybackPositions.EntrySource localEntrySource = this.outer.owner.entryFactory;
      int i = this.outer.serial;
      // newEntry calls nextSerial, which commits the counter in its own editor before the
      // enclosing edit commits this entry string.
      localEditor.putString(str, PlaybackPositions.EntryValueCodec.MODULE$.apply(localEntrySource.newEntry(i)));
    }
    return w.a;
  }
}
