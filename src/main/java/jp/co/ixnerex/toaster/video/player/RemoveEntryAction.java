/*
 * An editor step for CompactAction. It takes a pair whose first element is a stored key and calls
 * remove on the shared editor. The removal takes effect only when edit commits.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.SharedPreferences;

import scala.ar;
import scala.ay;

public final class RemoveEntryAction extends scala.e.f
  implements ar
{
  private final SharedPreferences.Editor editor;

  public RemoveEntryAction(SharedPreferences.Editor paramEditor)
  {
    this.editor = paramEditor;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    return this.editor.remove((String)((ay)paramObject).a());
  }
}
