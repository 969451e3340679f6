/*
 * For one non-recursive entry of a source, walks that source's entries accepted by MovableFilter
 * and runs MoveItemAction on each. Each accepted recursive entry is paired with the fixed
 * non-recursive entry, which becomes the destination.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.DirProps;

import scala.ar;

public final class ItemMoveScanner extends scala.e.f implements ar {
	final ItemScanner scanner;
	public final ContentSource source;

	public ItemMoveScanner(ItemScanner scan, ContentSource file) {
		scanner = scan;
		source = file;
	}

	@Override
	public final Object apply(Object dir) {
    	final ContentSource src = source;
    	final DirProps.DirProp entry = (DirProps.DirProp) dir;

    	src.getEntries()
    	.d(new MovableFilter())
    	.g(new MoveItemAction(this, entry));

    	return scala.e.w.a;
	}
}
