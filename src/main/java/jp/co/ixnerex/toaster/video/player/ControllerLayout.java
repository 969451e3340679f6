/*
 * Read-only queries on the chosen player controller layout: system, custom or left-aligned.
 */
package jp.co.ixnerex.toaster.video.player;

public abstract interface ControllerLayout
{
  public abstract boolean isSystemLayout();

  public abstract boolean isCustomLayout();

  public abstract boolean isLeftAligned();
}
