/*
 * Resolves the player controller layout and wraps it as a ControllerLayout. If the resources mark
 * the layout as not selectable, the system value is used directly. Otherwise the user's stored
 * string is matched against the localized strings of the three options. DefaultLayoutThunk is
 * supplied as the alternative; it tries the resource default and then SystemLayoutThunk.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;
import android.preference.PreferenceManager;

import jp.co.ixnerex.toaster.R;

import scala.ai;
import scala.aj;
import scala.aw;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;

public final class ControllerLayoutPrefs
{
  public static ControllerLayoutPrefs MODULE$;

  static
  {
    new ControllerLayoutPrefs();
  }

  private ControllerLayoutPrefs()
  {
    MODULE$ = this;
  }

  public static ControllerLayout getControllerLayout(Context paramContext)
  {
    // This starting value stays the result when isLayoutSelectable is false.
    aw localaw1 = ControllerLayoutOptions.MODULE$.system;
    if (ControllerLayoutOptions.isLayoutSelectable(paramContext))
    {
      // The value is null when the user never chose a layout, and a null name matches no option.
      String str = PreferenceManager.getDefaultSharedPreferences(paramContext).getString(paramContext.getString(R.string.preference_key_player_controllerLayout), null);
      ControllerLayoutOptions localControllerLayoutOptions = ControllerLayoutOptions.MODULE$;
      // pairs each selectable value's resource id with its layout option
      bk localbk = (bk)bl.MODULE$.a(aj.MODULE$.a((Object[])new ay[] { ai.d.MODULE$.a(aj.MODULE$.c(Integer.valueOf(R.string.prefPlayer_valueControllerLayout_system)), localControllerLayoutOptions.system), ai.d.MODULE$.a(aj.MODULE$.c(Integer.valueOf(R.string.prefPlayer_valueControllerLayout_alignLeft)), localControllerLayoutOptions.left), ai.d.MODULE$.a(aj.MODULE$.c(Integer.valueOf(R.string.prefPlayer_valueControllerLayout_alignRight)), localControllerLayoutOptions.right) }));
      Context localContext = paramContext;
      bk localbk1 = localbk;
      // The same pair collection goes to DefaultLayoutThunk, so the default name is checked
      // against identical options.
      localaw1 = (aw)ControllerLayoutOptions.findLayoutOption(str, localContext, localbk1).a(new DefaultLayoutThunk(paramContext, localbk));
    }
    aw localaw2 = localaw1;
    return new ControllerLayouts.ControllerLayoutImpl(localaw2);
  }

  public static boolean isControllerLayoutSelectable(Context paramContext)
  {
    return ControllerLayoutOptions.isLayoutSelectable(paramContext);
  }
}
