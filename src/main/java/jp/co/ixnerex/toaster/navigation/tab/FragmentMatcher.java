/*
 * Tests whether its argument is the exact Fragment instance given at construction, by reference,
 * and returns the result as a boxed Boolean.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.e.f;

public final class FragmentMatcher
	extends f<Object, Object> implements ar {
	public FragmentMatcher(Fragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public final Object apply(final Object o) {
		return fragment == o;
	}
	private final Fragment fragment;
}
