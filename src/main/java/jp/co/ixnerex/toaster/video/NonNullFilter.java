/*
 * Predicate that returns true for any ay entry that is not null.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.ay;
import scala.e.f;

public final class NonNullFilter extends f implements ar {
	@Override
	public Object apply(Object v1) {
		boolean unit;
		ay e = (ay)v1;
		unit = e != null;
		return unit;
	}
}
