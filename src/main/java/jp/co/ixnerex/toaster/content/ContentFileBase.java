/*
 * Base for content entries that keep sidecar files named after name() in baseDirectory(): one with
 * the XML extension and one with the JSON extension. Each sidecar path is built once under the
 * object's lock and cached, with one bit per path in cacheFlags. Subclasses supply dataFile(),
 * baseDirectory() and name(). deleteDataFile removes both sidecars and then the data file. The
 * load methods parse the sidecars through XmlFiles.XmlReader and turn a Left into a fallback.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import jp.co.ixnerex.toaster.download.metadata.KeyValueMap;
import jp.co.ixnerex.toaster.download.metadata.NamedContentProp;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptionsFactory;
import jp.co.ixnerex.toaster.download.metadata.XmlFileLoader;
import jp.co.ixnerex.toaster.download.metadata.XmlFiles;

import scala.collection.c.bj;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

public abstract class ContentFileBase {

	private File dataFileField;

	private File secondaryFileField;

	// cache flags

	private volatile byte cacheFlags;

	public static DownloadedContentFile newEntry(String webrootUrl, String title) {
		return ContentFileTypes.newEntry(webrootUrl, title);
	}

	public static ContentFile wrapFile(File contentFile) {
		return ContentFileTypes.wrapFile(contentFile);
	}

	private File initDataFile() {
		synchronized (this) {
			// The bit is checked again under the lock, so concurrent first calls build the path
			// only once.
			if ((byte) (cacheFlags & 1) == 0) {
				dataFileField = new File(baseDirectory(), (new bj()).f(name()).f(ContentFileTypes.MODULE$.extensionXml).toString());

				// The flag is set after the field is written, so an unlocked reader that sees the
				// bit also sees the path.
				cacheFlags |= 1;
			}
		}

		return dataFileField;
	}

	private File initSecondaryFile() {
		synchronized (this) {
			if ((byte) (cacheFlags & 2) == 0) {
				secondaryFileField = new File(baseDirectory(), (new bj()).f(name()).f(ContentFileTypes.MODULE$.extensionJson).toString());

				cacheFlags |= 2;
			}
		}

		return secondaryFileField;
	}

	public abstract File dataFile();

	public abstract File baseDirectory();

	public abstract String name();

	/**
	 * Sidecars go first. Delete results are ignored, so a failed delete is silent.
	 */
	public final void deleteDataFile() {
		deleteCachedFiles();

		File dataFile = dataFile();
		if (dataFile.exists()) {
			dataFile.delete();
		}
	}

	public final File getDataFileField() {
		// The fast path reads the volatile flag without locking and falls back to initDataFile
		// only before the first build.
		if ((byte) (cacheFlags & 1) == 0) {
			return initDataFile();
		}

		return dataFileField;
	}

	public final File getSecondaryFile() {
		if ((byte) (cacheFlags & 2) == 0) {
			return initSecondaryFile();
		}

		return secondaryFileField;
	}

	public final void deleteCachedFiles() {

		if (getDataFileField().exists()) {
			getDataFileField().delete();
		}

		if (getSecondaryFile().exists()) {
			getSecondaryFile().delete();
		}

	}

	/**
	 * Reads the .json sidecar. A Left outcome falls back to default options, and any type other
	 * than Right throws.
	 */
	public final ProjectionOptions loadDownloadInfo() {

		// A Left from loadOptions yields default options, so callers always receive a
		// ProjectionOptions.
		Either<Throwable, ProjectionOptions> options = XmlFiles.XmlReader.loadOptions(getSecondaryFile());
		ProjectionOptions result;

		if (options instanceof Left) {
			result = ProjectionOptionsFactory.createDefault();
		} else {
			if (!(options instanceof Right)) {
				throw new scala.ab(options);
			}

			result = (ProjectionOptions) ((Right) options).b();
		}

		return result;
	}

	/**
	 * Reads PostPlayUrl from the .xml sidecar. A Left outcome yields scala.ac.MODULE$.
	 */
	public final scala.ad<String> loadPostPlayUrl() {
		File file = getDataFileField();

		Either<Throwable, NamedContentProp> options = XmlFiles.XmlReader.parseXml(new XmlFileLoader(file));
		scala.ad postPlayUrl;

		if (options instanceof Left) {
			postPlayUrl = scala.ac.MODULE$;
		} else {
			if (!(options instanceof Right)) {
				throw new scala.ab(options);
			}

			NamedContentProp np = (NamedContentProp) ((Right) options).b();

			// A missing PostPlayUrl key also yields scala.ac.MODULE$; a present one is wrapped in
			// scala.as.
			scala.Option<String> url = np.prop.get(KeyValueMap.Keys.MODULE$.PostPlayUrl());
			postPlayUrl = url.isEmpty() ? scala.ac.MODULE$ : new scala.as<String>(url.get());
		}

		return postPlayUrl;
	}
}
