/*
 * Maps a string to its length; ContentFileTypes folds these lengths into extensionLength.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class NameLengthFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object s) {
		return ((String) s).length();
	}
}
