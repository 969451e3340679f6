/*
 * Passes a candidate name only when the negated NonEmptyFunction test over the directory's
 * matching entries holds, that is, when no entry matches it under ExtensionFilter.
 * ChildMoveFunction relies on this to avoid collisions.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.ar;

public final class HasNameConflictFunction extends scala.e.f implements ar {
	private final ContentMover.TransportTask transport;
	private final File directory;

	public HasNameConflictFunction(ContentMover.TransportTask task, File dir) {
		transport = task;
		directory = dir;
	}

	@Override
	public final Object apply(Object o) {
		String pattern = (String) o;
        // File.list returns null when the directory can't be read, so the array is wrapped before
        // it is tested.
        String[] names = directory.list(
        		new ContentMover.ExtensionFilter(pattern));

		return !scala.ae
				.a(names)
				.e(new NonEmptyFunction());
	}
}
