/*
 * Small static view helpers: map a flag to VISIBLE or GONE, and wrap or unwrap a ViewFinder.
 */
package jp.co.ixnerex.toolbox.view;

import android.view.View;

public final class ViewUtils {
  public static ViewUtils MODULE$ = null;

  static {
    new ViewUtils();
  }

  private ViewUtils() {
    MODULE$ = this;
  }

  public static int visibilityOf(boolean toVisible) {
    // false gives GONE rather than INVISIBLE, so the view also gives up its layout space.
    if (toVisible) return View.VISIBLE;
    else return View.GONE;
  }

  public static View viewOf(final ViewFinder wrapper) { return wrapper.view; }

  public static ViewFinder toViewWrapper(final View view) {
    return new ViewFinder(view);
  }

  public static ViewFinder newViewWrapper(final View view) {
    return new ViewFinder(view);
  }


}
