/*
 * Turns each directory FileEntries takes from a volume's getDirectories into a DirProp carrying
 * the given label.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ai;
import scala.aj;
import scala.ar;
import scala.collection.c.bj;

public final class ToEntryFromVolume extends scala.e.f implements ar {
	private final StorageLocator.StorageVolume volume;
	private final String label;

	public ToEntryFromVolume(StorageLocator.StorageVolume volume, String label) {
		this.volume = volume;
		this.label = label;
	}

	@Override
	public Object apply(final Object fp) {
		File dir = (File) fp;

		// The target combines the directory, the storage's contentsDir and VideoScanner's videoDir,
		// in that order.
		String target = new bj()
			.f((String) ai.e.MODULE$.a(aj.MODULE$.d(dir), volume.getStorage().contentsDir))
			.f(VideoScanner.MODULE$.videoDir)
			.toString();
		// Of the StorageLocator volumes, only CustomVolume is removable, so its entries are hidden
		// while the others are recursive.
		return volume.isRemovable()
			? DirProps.DirProp.newHidden(target, label)
			: DirProps.DirProp.newRecursive(target, label);
	}
}
