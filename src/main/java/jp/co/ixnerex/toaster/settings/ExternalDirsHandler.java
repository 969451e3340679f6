/*
 * Runs two passes over the File array that getVolumes gets from getExternalFilesDirs: one pass
 * uses MountedStorageFilter with CreateExternalVolume, the other MountedSecondaryFilter with
 * CreateCustomVolume. Both creators hand their volumes to results, the same collection getVolumes
 * later checks its Storage paths against through FilterByName.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.aj;
import scala.ar;
import scala.collection.c.aq;

@SuppressWarnings("unchecked")
public final class ExternalDirsHandler extends scala.e.f implements ar {
	final StorageLocator locator;
	/**
	 * 取得したボリューム情報。
	 */
	public final aq results;

	public ExternalDirsHandler(StorageLocator loc, aq records) {
		locator = loc;
		results = records;
	}

	@Override
	public Object apply(final Object philes) {
		File[] ph = (File[]) philes;

		// 先頭の外部ストレージ
		aj.MODULE$.b(
				(Object[]) aj.MODULE$.b(
						(Object[]) aj.MODULE$.b(ph)
						.b(1))
						.h(new MountedStorageFilter(this))
				)
			.a(new CreateExternalVolume(this));
		// 2番目以降の外部ストレージ
		aj.MODULE$.b(
				(Object[]) aj.MODULE$.b(
						(Object[]) aj.MODULE$.b(ph)
						.c(1))
						.h(new MountedSecondaryFilter(this))
				)
			.a(new CreateCustomVolume(this));
		return scala.e.w.a;
	}
}
