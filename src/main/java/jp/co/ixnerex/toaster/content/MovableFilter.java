/*
 * Accepts entries marked recursive and not hidden; MoveItemAction moves these entries' files.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.DirProps;

import scala.ar;

public final class MovableFilter extends scala.e.f implements ar {
	@Override
	public final Object apply(Object o) {
		DirProps.DirProp dir = (DirProps.DirProp) o;
		return dir.isRecursive() && !dir.isHidden();
	}
}
