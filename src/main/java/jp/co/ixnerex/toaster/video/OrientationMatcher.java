/*
 * Predicate that is true when the e_2.f argument's a() equals the integer given at construction.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.e.f;
import scala.e_2;

public final class OrientationMatcher extends f implements ar {
	private final int orientation;
	public OrientationMatcher(int orientation) {
		this.orientation = orientation;
	}
	@Override
	public Object apply(Object v1) {
		return ((e_2.f)v1).a() == orientation;
	}
}
