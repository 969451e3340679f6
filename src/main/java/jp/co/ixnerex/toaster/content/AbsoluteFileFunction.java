/*
 * Maps a DirProps.DirProp to the absolute File of its name, which MoveItemAction uses to resolve
 * its source and destination directories.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import jp.co.ixnerex.toaster.settings.DirProps;

import scala.ar;

public final class AbsoluteFileFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object o) {
		DirProps.DirProp dir = (DirProps.DirProp) o;
		return new File(dir.getName()).getAbsoluteFile();
	}
}
