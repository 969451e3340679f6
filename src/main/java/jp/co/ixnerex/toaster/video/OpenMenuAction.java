/*
 * Opens the options menu of the Activity it receives and returns w.a. KeyActionFunction returns
 * this action for the Menu key.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;

import scala.ar;
import scala.e.w;

public final class OpenMenuAction
        extends scala.e.f
        implements ar {

    public OpenMenuAction() {}

    @Override
    public final Object apply(Object activity) {
        ((Activity) activity).openOptionsMenu();
        return w.a;
    }
}
