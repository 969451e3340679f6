/*
 * No-argument function returning 0, which MoveItemAction uses as the alternative moveCount.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class ZeroConstant extends scala.e.c implements ar {
	@Override
	public final Object apply() {
		return apply$mcI$sp();
	}

	@Override
	public final int apply$mcI$sp() {
		return 0;
	}
}
