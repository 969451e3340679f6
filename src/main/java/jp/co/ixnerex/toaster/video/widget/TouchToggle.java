/*
 * Holds a touch listener that shows the given MediaController whenever a view carrying the
 * listener is touched.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

public final class TouchToggle {

    final MediaController controller;

    // タッチされたらコントローラを表示する
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {
            if (TouchToggle.this.controller != null) {
                TouchToggle.this.controller.show();
            }
            // Returning true consumes every touch, even with a null controller, so the view's own
            // onTouchEvent and click handling never run.
            return true;
        };
    };

    public TouchToggle(final MediaController controller) {
        this.controller = controller;
    }
}
