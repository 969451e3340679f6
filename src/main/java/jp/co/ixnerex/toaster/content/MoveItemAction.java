/*
 * Moves the files of one recursive source entry into a non-recursive destination entry of the same
 * content source, then announces the result. Both entries become absolute directories, and the
 * destination is created if it is missing. FolderMoveFunction then moves the source's children. A
 * positive count triggers a broadcast scoped to this package, a debug log and a long toast posted
 * through the task's Handler.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Intent;

import java.io.File;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.DirProps;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.aj;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;

public final class MoveItemAction extends scala.e.f implements ar {
	private final ItemMoveScanner moveScanner;
	private final DirProps.DirProp item;

	public MoveItemAction(ItemMoveScanner scan, DirProps.DirProp dir) {
		moveScanner = scan;
		item = dir;
	}

	@Override
	public final Object apply(Object dir) {
		final ContentSource source = moveScanner.source;
		final DirProps.DirProp entry = (DirProps.DirProp) dir;

		final String rootPath2 = source.getRootPath();

		// Each root path is handled only once
		if (!FashionTransportState.MODULE$.pendingNames.d(rootPath2)) {
			// The root is claimed before any file moves, so it stays marked even when nothing
			// moves below.
			FashionTransportState.MODULE$.pendingNames = (bk<String>)
					FashionTransportState.MODULE$.pendingNames.a(rootPath2, bl.MODULE$.a());

			final ItemScanner scanner = moveScanner.scanner;
	        // When scanner.items.g() exceeds 1, the source path labels the message; otherwise the
	        // R.string.tab_library label is used.
	        final String displayName = 1 < scanner.items.g() ?
	        		source.getPath() :
	        		scanner.transport.context.getString(R.string.tab_library);

	        final ContentMover.TransportTask transport = scanner.transport;

	        // Order matters: entry, the recursive directory passed to apply, comes first and
	        // becomes sourceDir, and item becomes destinationDir.
	        ck seq = (ck) bl.MODULE$.a(
	        		aj.a((Object[]) new DirProps.DirProp[]{entry, item}));

	        bk dirs = (bk) seq.b(
	        		new AbsoluteFileFunction(),
	        		bl.MODULE$.a());

	        as files = new as(dirs);
	        // Guards the extraction below, which reads elements 0 and 1; otherwise scala.ab is
	        // thrown with dirs.
	        if (files.a == null || ((scala.collection.t)files.a).e(2) != 0) {
	        	throw new scala.ab(dirs);
	        }

	        ay dirObjs = new ay(((scala.collection.t)files.a).i(0), ((scala.collection.t)files.a).i(1));
	        File sourceDir = (File)dirObjs.a();
	        File destinationDir = (File)dirObjs.b();

	        // Files move only when the source is a directory and the destination already is one or
	        // mkdirs creates it. listFiles returns null when the directory can't be read, and
	        // ZeroConstant's 0 is the chain's alternative value.
	        final int moveCount = (sourceDir.isDirectory() && (destinationDir.isDirectory() || destinationDir.mkdirs())) ?
	        		scala.e.x.e(scala.ae
	        				.a(sourceDir.listFiles())
	        				.a(new FolderMoveFunction(transport, destinationDir))
	        				.a(new ZeroConstant())) :
	        		0;

			// Nothing is announced when no file moved, including when a directory check failed.
			if (0 < moveCount) {
				final ContentMover.TransportTask owner = transport;

	            // setPackage limits delivery to receivers in this app's own package.
	            owner.context.sendBroadcast(
	            		new Intent(FashionTransportState.MODULE$.folderName)
	                    		.setPackage(owner.context.getPackageName()));

	            // Example: with two sources and 3 moved files, content_autoMoved is formatted with
	            // the source path and "3".
	            String dispText = owner.context.getString(
	            		R.string.content_autoMoved,
	            		displayName,
	            		Integer.valueOf(moveCount).toString());

	            owner.logger.debug(dispText);

	            // Toast needs a Looper thread, so the toast is posted to the Handler rather than
	            // shown from this worker thread.
	            owner.handler.post(RunnableFactory.toRunnable(
	    				new ShowToastAction(owner, dispText)));
			}
		}

		return scala.e.w.a;
	}
}
