/*
 * Runs the background transport pass and supplies the filename filter it uses for conflict checks.
 * TransportTask.run loads the content sources, maps each to a snapshot with ItemDirFunction, and
 * hands the snapshots to ItemScanner. The task also owns the Context, the logger and the Handler
 * that later calls use for toasts. ExtensionFilter cuts names at their last dot and lower-cases
 * them before comparing, so entries that differ only in extension or case match.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FilenameFilter;

import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.aj;
import scala.collection.ag;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.an;

public final class ContentMover {

	public static final class TransportTask implements Runnable {
		public final Context context;
		final TaggedLogger logger;
		final Handler handler;

		public TransportTask(Context ctx) {
			context = ctx;

			logger = TaggedLogger.forObject("OldFashionTransporter", this);
			// new Handler() binds to the Looper of the constructing thread.
			// FashionTransportState.start builds the task on its caller's thread, so toasts posted
			// here run there, and that thread needs a Looper.
			handler = new Handler();
		}

		@Override
		public final void run() {
	        bk sScans = SourceLoader.loadSources(context);
	        // ItemScanner receives the whole snapshot list as well, so MoveItemAction can tell
	        // whether more than one source exists.
	        bk sDirs = (bk)sScans.b(
	        		new ItemDirFunction(),
	        		bl.MODULE$.a());

	        sDirs.a(new ItemScanner(this, sDirs));
		}
	}

	public static final class ExtensionFilter implements FilenameFilter {
	    private static String normalizeName(String name) {
	    	int pos = name.lastIndexOf('.');

	    	// pos > 0 leaves names with no dot, or only a leading dot, whole.
	    	if (pos > 0) {
	    		name = (String) ag.a(new an(aj.a(name)), pos);
	    	}

			return name.toLowerCase();
		}

		private final String extension;

		public ExtensionFilter(String name) {
			extension = normalizeName(name);
		}

		@Override
		public final boolean accept(File dir, String fileName) {
	    	String name1 = extension;
	    	String name2 = normalizeName(fileName);

			if (name1 == null) {
				return name2 == null;
			}

			return name1.equals(name2);
		}
	}
}
