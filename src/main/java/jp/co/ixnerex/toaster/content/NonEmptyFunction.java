/*
 * Wraps a String array with aj.b and returns its j() result; HasNameConflictFunction negates this
 * over a directory listing.
 */
package jp.co.ixnerex.toaster.content;

import scala.aj;
import scala.ar;

public final class NonEmptyFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object o) {
		String[] arr = (String[]) o;
		return aj.b((Object[])arr).j();
	}
}
