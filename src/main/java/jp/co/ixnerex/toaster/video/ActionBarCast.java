/*
 * Function object whose apply casts its argument to ActionBar and returns it.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;

import scala.ar;

public final class ActionBarCast extends scala.e.f implements ar {
    @Override
    public final Object apply(Object obj) {
        return (ActionBar) obj;
    }
}
