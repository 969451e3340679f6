/*
 * Contract for a view that exposes its superclass focus and key handlers and reports whether it
 * used a Back press.
 */
package jp.co.ixnerex.toaster.html5video;

import android.graphics.Rect;
import android.view.KeyEvent;

public interface BackPressHandler {
  void superOnFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect);

  boolean superOnKeyDown(int keyCode, KeyEvent event);

  boolean onBackPressed();
}
