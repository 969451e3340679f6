/*
 * The last fallback in layout lookup. It returns ControllerLayoutOptions.MODULE$.system and takes
 * no arguments.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ar;

public final class SystemLayoutThunk extends scala.e.a_2
  implements ar
{
  @Override
  public final Object apply()
  {
    return ControllerLayoutOptions.MODULE$.system;
  }
}
