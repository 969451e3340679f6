/*
 * Wraps an action so that apply casts its argument to Activity, calls the action with it, and
 * returns w.a instead of the action's result.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;

import scala.ar;
import scala.e.w;

public final class ActivityConsumer
        extends scala.e.f
        implements ar {

    public ActivityConsumer(scala.n action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object o) {
        Activity activity = (Activity) o;
        action.apply(activity);
        return w.a;
    }

    private final scala.n action;
}
