/*
 * Unboxes a character and applies Character.isUpperCase.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class IsUpperCaseFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object v1) {
		return Character.isUpperCase(scala.e.x.b(v1));
	}
}
