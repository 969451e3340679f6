/*
 * Casts its argument to a support Fragment; a non-null value of another type throws
 * ClassCastException.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.e.f;

public final class FragmentCast extends f implements ar {
    @Override
    public final Object apply (Object fragment) {
        return (Fragment)(fragment);
    }
}
