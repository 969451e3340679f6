/*
 * Predicate for fragments: answers true when the fragment's user-visible hint is false.
 * BrowserFragment2 uses it to tell that its parent is hidden.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;

import scala.ar;

public final class VisibleFilter extends scala.e.f implements ar {
    @Override
    public Object apply(final Object value) {
        return !((Fragment) value).getUserVisibleHint();
    }
}
