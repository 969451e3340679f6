/*
 * Function that returns true for a Fragment whose user-visible hint is false; isParentHidden uses
 * it to skip menu work.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;

import scala.ar;

public final class VisibleFragmentFilter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        return !((Fragment) o).getUserVisibleHint();
    }
}
