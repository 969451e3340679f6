/*
 * Function object that hides the ActionBar passed to apply and returns w.a.
 */
package jp.co.ixnerex.toaster.video;

import android.app.ActionBar;

import scala.ar;
import scala.e.w;

public final class HideActionBarAction extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        ((ActionBar) o).hide();
        return w.a;
    }
}
