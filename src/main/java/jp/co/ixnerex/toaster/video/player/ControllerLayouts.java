/*
 * ControllerLayoutImpl answers every ControllerLayout query by comparing its one stored value
 * against the shared values in ControllerLayoutOptions.MODULE$, using null-safe equals.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.aw;

public final class ControllerLayouts
{
  public static final class ControllerLayoutImpl
    implements ControllerLayout
  {
    private final aw layout;

    public ControllerLayoutImpl(aw paramaw)
    {
      this.layout = paramaw;
    }

    @Override
    public final boolean isSystemLayout()
    {
      aw localaw1 = this.layout;
      aw localaw2 = ControllerLayoutOptions.MODULE$.system;
      return localaw1 == null ? localaw2 == null : localaw1.equals(localaw2);
    }

    @Override
    public final boolean isCustomLayout()
    {
      aw localaw1 = this.layout;
      aw localaw2 = ControllerLayoutOptions.MODULE$.system;
      // This is the exact negation of isSystemLayout. Left, right and also a null value all count
      // as custom. Only left makes isLeftAligned true, so right is custom but not left-aligned.
      return !(localaw1 == null ? localaw2 == null : localaw1.equals(localaw2));
    }

    @Override
    public final boolean isLeftAligned()
    {
      aw localaw1 = this.layout;
      aw localaw2 = ControllerLayoutOptions.MODULE$.left;
      return localaw1 == null ? localaw2 == null : localaw1.equals(localaw2);
    }
  }
}
