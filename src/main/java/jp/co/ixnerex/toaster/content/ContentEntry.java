package jp.co.ixnerex.toaster.content;

import java.io.File;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;

import scala.aj;

/**
 * Bundles one file's content title, play limits and projection options, and exposes the title's
 * DRM metadata and a license test built on PlayLimit.isUsable.
 */
public final class ContentEntry {
	final ContentTitle title;
	final scala.ad<PlayLimit> licenses;
	final scala.ad<ContentMetadata> drmItems;
	private final ProjectionOptions downloadRecord;
	private final File file;

	public ContentEntry(File file1, ContentTitle entry, scala.ad<PlayLimit> list, ProjectionOptions o2) {
		file = file1;
		title = entry;
		licenses = list;
		downloadRecord = o2;

		aj.c(null != file1);
		// drmItems is taken from title.content rather than passed in, so it always belongs to the
		// same title.
		drmItems = title.content;
	}

    public final ContentMetadata getDrmItem() {
    	return (ContentMetadata) drmItems.a(aj.MODULE$.d);
      }

    public final boolean hasLicense() {
        // Applies DrmIdFunction, which calls PlayLimit.isUsable, to the stored licenses.
        return licenses.f(new DrmIdFunction());
      }
}
