/*
 * Predicate over PlayLimit returning isUsable(); ContentEntry.hasLicense applies it to its
 * licenses.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.drm.android.rights.PlayLimit;

import scala.ar;

public final class DrmIdFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object m1) {
		return ((PlayLimit) m1).isUsable();
	}
}
