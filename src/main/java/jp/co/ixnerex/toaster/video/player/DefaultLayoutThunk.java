/*
 * A zero-argument step used when the stored preference names no option. It matches the resource
 * default name against the same option pairs and passes SystemLayoutThunk as the last alternative.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;

import jp.co.ixnerex.toaster.R;

import scala.ar;
import scala.aw;
import scala.collection.bk;

public final class DefaultLayoutThunk extends scala.e.a_2
  implements ar
{
  private final Context context;
  private final bk options;

  public DefaultLayoutThunk(Context paramContext, bk parambk)
  {
    context = paramContext;
    options = parambk;
  }

  @Override
  public final Object apply()
  {
    // The default is a localized string resource, so it is compared as a name, exactly like a
    // stored preference value.
    String str = this.context.getString(R.string.prefPlayer_controllerLayout_default);
    ControllerLayoutOptions localControllerLayoutOptions = ControllerLayoutOptions.MODULE$;
    bk localbk = this.options;
    return (aw)ControllerLayoutOptions.findLayoutOption(str, context, localbk).a(new SystemLayoutThunk());
  }
}
