/*
 * Content entry for a download identified by its title. name() is the Digest.hash of the title,
 * and the data file is that hash plus the wsdcf extension in the given directory. The path is
 * built on the first dataFile() call and cached, and the inherited sidecars use the same hash.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import jp.co.ixnerex.toolbox.codec.digest.Digest;

import scala.collection.c.bj;

public final class DownloadedContentFile extends ContentFileBase {

	private File dataFileCache;

	private volatile boolean initialized;

	private final File   directory;
	public final String title;
	private final String hash;

	public DownloadedContentFile(File directory, String title) {
		super();

		this.directory = directory;
		this.title = title;
		this.hash = Digest.hash(title);
	}

	private File initDataFile() {
		synchronized (this) {
			// The flag is checked again under the lock, so racing first calls build one path.
			if (!initialized) {
				dataFileCache = new File(directory, (new bj()).f(hash).f(ContentFileTypes.MODULE$.extensionWsdcf).toString());

				initialized = true;
			}
		}

		return dataFileCache;
	}

	@Override
	public final File dataFile() {
		if (initialized) {
			return dataFileCache;
		} else {
			return initDataFile();
		}
	}

	@Override
	public final File baseDirectory() {
		return directory;
	}

	@Override
	public final String name() {
		return hash;
	}
}
