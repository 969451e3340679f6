/*
 * No-argument function returning false, which ChildMoveFunction uses as its alternative result.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class FalseConstant extends scala.e.e implements ar {
	@Override
	public final Object apply() {
		return apply$mcZ$sp();
	}

	@Override
	public final boolean apply$mcZ$sp() {
		return false;
	}
}
