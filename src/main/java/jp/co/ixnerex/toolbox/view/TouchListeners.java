/*
 * Creates paging touch listeners whose drag threshold is the device's scaled paging touch slop,
 * taken from the context's ViewConfiguration.
 */
package jp.co.ixnerex.toolbox.view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.View;
import android.view.ViewConfiguration;

public final class TouchListeners {
  public static TouchListeners MODULE$ = null;

  static {
    new TouchListeners();
  }

  private TouchListeners() {
    MODULE$ = this;
  }

  public static View.OnTouchListener pagingTouchListener(final Context context) {
    // The scaled slop is in pixels, adjusted for screen density.
    return new PagingTouchListener(ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context)));
  }
}
