/*
 * Removes player settings that cannot be used from a preference screen. setupPreferences builds
 * one entry for the thumbnail-while-seeking setting and one for the controller-layout setting,
 * each joining that setting's boolean value with its preference key resource id. It then looks up
 * the player category by key, wraps it, casts it to PreferenceGroup through castTo, and hands it
 * to a PreferenceUpdater. findPreferenceByResId is shared with PreferenceRemover, so both resolve
 * keys the same way.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.video.player.ControllerLayoutPrefs;
import jp.co.ixnerex.toaster.video.player.ThumbnailSeekSettingsFactory;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ai;
import scala.aj;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;

public final class SettingsScreen {
	  public static SettingsScreen MODULE$ = null;
	  static {
		  new SettingsScreen();
	  }
	  private SettingsScreen() {
		  MODULE$ = this;
	  }
	  
	  public static Preference findPreferenceByResId(int resId, PreferenceScreen screen, Context context) {
		  // Preference keys are kept as string resources, so the id is turned into its string
		  // through the context before the screen lookup.
		  return (Preference) (screen.findPreference((String) context.getString(resId)));
	  }

	  // 利用できない設定項目をプレーヤーのカテゴリから削除する
	  public static void setupPreferences(PreferenceScreen screen) {
		  Context context = (Context) (screen.getContext());
		  bl mapFactory = bl.MODULE$;
		  aj predef1 = aj.MODULE$;
		  // The two entries are placed in an ay array, passed through aj.a and bl.MODULE$.a, and
		  // the result is cast to bk for PreferenceUpdater.
		  bk preferences = (bk) (mapFactory.a(aj.a((Object[])(ay[])(new ay[] 
				 {ai.d.MODULE$.a(aj.c(Boolean.valueOf(
				  ThumbnailSeekSettingsFactory.MODULE$.create(context).isThumbnailWhileSeeking())), R.string.preference_key_player_thumbnail_while_seeking), 
				  ai.d.MODULE$.a(aj.c(Boolean.valueOf(
				  ControllerLayoutPrefs.MODULE$.isControllerLayoutSelectable(context))), R.string.preference_key_player_controllerLayout)}))));
		  WrapperFactory wrapperFactory = WrapperFactory.MODULE$;
		  ValueWrapper categoryWrapper = WrapperFactory.wrap((Object) findPreferenceByResId(R.string.preference_key_category_player, screen, context));
		  scala.d.e groupClass = scala.d.f.MODULE$.a(PreferenceGroup.class);
		  
		  TypeMarkerFactory markerFactory = TypeMarkerFactory.MODULE$;
		  TypeMarkerFactory.create();
		  
		  // The updater also receives the screen and context, so its remover resolves each entry's
		  // key on this same screen.
		  categoryWrapper.castTo(groupClass).g(new PreferenceUpdater(screen, context, preferences));
	  }

}
