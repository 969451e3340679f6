/*
 * Holds request code 100, which NavigationHelper uses both to start the settings screen and to
 * recognise its result.
 */
package jp.co.ixnerex.toaster.navigation;

/** Constants of navigation activities. */
public final class NavigationConstants {
  public static NavigationConstants MODULE$ = null;
  public final int requestCode = 100;

  static {
    new NavigationConstants();
  }

  private NavigationConstants() {
    super();
    MODULE$ = this;
  }
}
