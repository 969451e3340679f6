/*
 * For each content source, passes every entry that NotFolderFilter accepts, those not marked
 * recursive, to an ItemMoveScanner as a destination. items keeps all snapshots so MoveItemAction
 * can choose its display name.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.ContentSource;

import scala.ar;
import scala.collection.bk;

public final class ItemScanner extends scala.e.f implements ar {
	final ContentMover.TransportTask transport;
	public final bk<ContentSource> items;

	public ItemScanner(ContentMover.TransportTask task, bk<ContentSource> scanSources) {
		transport = task;
		items = scanSources;
	}

	@Override
	public final Object apply(Object m1) {
    	final ContentSource src = (ContentSource) m1;

        src.getEntries()
        .d(new NotFolderFilter())
        .g(new ItemMoveScanner(this, src));

        return scala.e.w.a;
	}
}
