/*
 * Casts its argument to Fragment; a non-Fragment throws ClassCastException, and null passes
 * through.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.e.f;

public final class FragmentCaster
	extends f<Object, Fragment> implements ar {
	@Override
	public final Fragment apply(final Object o) {
		return (Fragment) o;
	}
}
