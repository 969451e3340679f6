/*
 * Maps a ContentSource to its snapshot(); TransportTask.run builds ItemScanner's list this way.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.ContentSource;

import scala.ar;

public final class ItemDirFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object m) {
		return ((ContentSource) m).snapshot();
	}
}
