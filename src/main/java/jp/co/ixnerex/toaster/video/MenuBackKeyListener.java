/*
 * Listens for keys and runs the Back and Menu actions on the Activity behind the view. onKey looks
 * up the key code through keyActions.lift() and passes an ActivityActionRunner for the view to the
 * result.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import scala.ad;
import scala.af;
import scala.e.w;

public final class MenuBackKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key repeats and non-down events stop the && chain before the lookup, and onKey returns
        // false for them.
        return event.getRepeatCount() == 0 &&
               event.getAction() == KeyEvent.ACTION_DOWN &&
                ((ad) keyActions.lift().apply(keyCode))
                    .b(new ActivityActionRunner(view))
                    .c();
    }

    /**
     * The static initializer creates the single instance, and the constructor publishes it through
     * MODULE$.
     */
    private MenuBackKeyListener() {
        MODULE$ = this;
    }
    public static MenuBackKeyListener MODULE$ = null;
    private final af<Object, scala.n<Activity, w>> keyActions = new KeyActionFunction();

    static {
        new MenuBackKeyListener();
    }
}
