/*
 * Finishes the Activity it receives and returns w.a. KeyActionFunction returns this action for the
 * Back key.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;

import scala.ar;
import scala.e.w;

public final class FinishActivityAction
        extends scala.e.f
        implements ar {

    public FinishActivityAction() {}

    @Override
    public final Object apply(Object activity) {
        ((Activity) activity).finish();
        return w.a;
    }
}
