package jp.co.ixnerex.toaster.html5video;

import android.view.MotionEvent;

/**
 * Zoom state for a view: switches for button zoom and multi-touch zoom, plus access to the
 * superclass onTouchEvent.
 */
public interface ZoomSettings {
  void setZooming(boolean v);

  boolean mButtonsZoom();
  void setMButtonsZoom(boolean v);

  boolean mMultiTouchZoom();
  void setMMultiTouchZoom(boolean v);

  boolean superOnTouchEvent(MotionEvent event);
}
