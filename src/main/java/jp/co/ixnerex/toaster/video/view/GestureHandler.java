/*
 * Tap-handling contract for video views: single- and double-tap callbacks plus access to a
 * GestureDetector and its SimpleOnGestureListener.
 */
package jp.co.ixnerex.toaster.video.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface GestureHandler {
    public boolean handleSingleTap (MotionEvent event);
    public boolean handleDoubleTap (MotionEvent event);
    public GestureDetector getGestureDetector ();
    public GestureDetector.SimpleOnGestureListener getGestureListener ();
}
