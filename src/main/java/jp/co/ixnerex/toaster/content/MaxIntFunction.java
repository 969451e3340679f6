package jp.co.ixnerex.toaster.content;

import scala.ar;

/**
 * Two-int function passed with start value 0 when ContentFileTypes derives extensionLength; apply
 * unboxes both arguments. It keeps the larger value, so the fold gives the longest extension
 * (6 for ".wsdcf") and hasSupportedExtension compares enough trailing characters.
 */
public final class MaxIntFunction extends scala.e.n implements ar {
	@Override
	public final Object apply(Object x, Object y) {
		return apply$mcIII$sp(scala.e.x.e(x), scala.e.x.e(y));
	}

	@Override
	public final int apply$mcIII$sp(int x, int y) {
		return scala.c.x.a(x, y);
	}
}
