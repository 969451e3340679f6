/*
 * Given a SharedPreferences.Editor, it passes a RemoveEntryAction bound to that editor to the
 * entries collection. PreferenceKeyValueCache.clear hands it to edit, which commits the editor
 * afterwards.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.SharedPreferences;

import scala.ar;
import scala.collection.bk;
import scala.e.w;

public final class CompactAction extends scala.e.f
  implements ar
{
  private final bk entries;

  public CompactAction(bk parambk)
  {
    this.entries = parambk;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    SharedPreferences.Editor localEditor = (SharedPreferences.Editor)paramObject;
    this.entries.a(new RemoveEntryAction(localEditor));
    return w.a;
  }
}
