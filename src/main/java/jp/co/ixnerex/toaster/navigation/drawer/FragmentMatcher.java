/*
 * Tests whether a candidate is the very Fragment object given at construction, comparing
 * references with ==, so an equal but distinct fragment does not match.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.e.f;

public final class FragmentMatcher extends f<Object, Object> implements ar {
    private final Fragment fragment;

    @Override
    public final Object apply (Object candidate) {
        return fragment == candidate;
    }

    public FragmentMatcher (Fragment fragment) {
        super();
        this.fragment = fragment;
    }
}
