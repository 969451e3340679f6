/*
 * Wraps a content File and splits its name into two parts the first time they are needed. The
 * split runs once under the object's lock and is cached for name() and UniqueNameFunction.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.aj;
import scala.ay;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class ContentFile extends ContentFileBase {
	final File file;
	private ay<String,String> nameParts;
	/**
	 * volatile, and set only after nameParts, so a thread that sees it true in initDataFile also
	 * sees the parts.
	 */
	private volatile boolean nameLoaded;

	private ay initSecondaryFile() {
		synchronized (this) {
			// Checked again inside the lock so that two racing threads do not both compute the
			// parts.
			if (!nameLoaded) {
				final String fileName = file.getName();
				final int lastDot = fileName.lastIndexOf('.');

				// With no dot, or only a leading dot as in ".hidden" (lastDot 0), the whole name
				// is the first part and the second is empty. Otherwise both parts are taken from
				// the name at lastDot.
				nameParts =
						lastDot <= 0 ?
						new ay<String,String>(fileName, "") :
							ag.e(
								new an(aj.a(fileName)),
								lastDot);

				nameLoaded = true;
			}
		}

		return nameParts;
	}

	public ContentFile(File file1) {
		file = file1;
	}

	@Override
	public final File dataFile() {
		return file;
	}

	@Override
	public final File baseDirectory() {
		// getParentFile returns null for a bare name that has no directory part.
		return file.getParentFile();
	}

	@Override
	public final String name() {
		return (String) initDataFile().a();
	}

	final ay<String,String> initDataFile() {
		// Fast path after the first load; it skips the lock.
		if (nameLoaded) {
			return nameParts;
		}
		else {
			return initSecondaryFile();
		}
	}
}
