/*
 * Decides whether the player shows thumbnails while seeking. It combines
 * HappyCompat.isSupportedSdk, a resource default, a resource flag that offers the choice, and the
 * user's stored boolean. Traced: an unsupported SDK gives false, a supported SDK without the flag
 * gives the resource default, and with the flag the stored preference wins, falling back to that
 * default.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.video.widget.HappyCompat;

import scala.aj;
import scala.collection.immutable.an;

/**
 * シークサムネイル関連の設定を提供する。
 * 環境の対応は[[jp.co.ixnerex.toaster.video.widget.HappyCompat]]でチェックする。
 */
public final class ThumbnailSeekSettings
{
  private final Context context;

  public ThumbnailSeekSettings(Context paramContext)
  {
    this.context = paramContext;
  }

  private boolean readBooleanPref(int paramInt)
  {
    // The flags are string resources, so their text must convert through toBoolean.
    return new an(aj.a(this.context.getString(paramInt))).toBoolean();
  }

  /**
   * False whenever HappyCompat reports no support, whatever the resources or preferences say.
   */
  public final boolean getThumbnailWhileSeeking()
  {
    if (HappyCompat.isSupportedSdk())
    {
      int i = R.string.playerPref_thumbnailWhileSeeking_default;
      boolean bool1 = readBooleanPref(i);
      int j = R.string.traits_player_thumbnail_while_seeking_selectable;
      // The user's stored value is read only when the choice is offered. A stale preference from
      // an earlier build is therefore ignored once the flag is off.
      if (readBooleanPref(j))
      {
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String str = this.context.getString(R.string.preference_key_player_thumbnail_while_seeking);
        boolean bool2 = bool1;
        // The resource default is used when the user has never set the preference.
        bool1 = localSharedPreferences.getBoolean(str, bool2);
      }
      return bool1;
    }
    return false;
  }

  public final boolean isThumbnailWhileSeeking()
  {
    // This is true only when the SDK is supported and the selectable flag is set. It does not read
    // the user's preference.
    return (HappyCompat.isSupportedSdk()) && (readBooleanPref(R.string.traits_player_thumbnail_while_seeking_selectable));
  }
}
