/*
 * Turns a volume's getFiles results into DirProp entries through EntryFactory and its
 * getDirectories results through ToEntryFromVolume, both labelled with the given string, and
 * merges the two into one bk.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ad;
import scala.ae;
import scala.collection.aa;
import scala.collection.bk;
import scala.collection.bl;

public abstract class FileEntries {

	@SuppressWarnings("unchecked")
	public static bk collectEntries(final StorageLocator.StorageVolume volume,
																	final String decription) {
		ad files = volume.getFiles().a(new EntryFactory(decription));
		ad dirs = volume.getDirectories().a(new ToEntryFromVolume(volume, decription));

		return (bk) ae.MODULE$.a(files).l_().a(
					 (aa) ae.MODULE$.a(dirs).l_(),
					 (scala.collection.b.a_2) bl.MODULE$.a());
	}
}
