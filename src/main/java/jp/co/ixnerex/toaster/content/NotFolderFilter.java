/*
 * Accepts entries not marked recursive; ItemScanner uses these as the destination directories for
 * moved files.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps;

import scala.ar;

public final class NotFolderFilter extends scala.e.f implements ar {
	@Override
	public final Object apply(Object o) {
		DirProps.DirProp dir = (DirProps.DirProp) o;
		return !dir.isRecursive();
	}
}
