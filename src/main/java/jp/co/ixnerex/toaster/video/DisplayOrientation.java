/*
 * Empty singleton whose static initializer creates its only instance and publishes it through
 * MODULE$.
 */
package jp.co.ixnerex.toaster.video;

public final class DisplayOrientation {
	  public static DisplayOrientation MODULE$ = null;
	  static {
		  new DisplayOrientation();
	  }
	  private DisplayOrientation() {
		  MODULE$ = this;
	  }
}
