/*
 * Predicate for ExternalDirsHandler's first pass, before CreateExternalVolume: true when
 * StorageLocator.isMounted finds the File mounted or read-only mounted.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ar;

public final class MountedStorageFilter extends scala.e.f implements ar {
	private final ExternalDirsHandler handler;

	public MountedStorageFilter(ExternalDirsHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object apply(final Object fo) {
		return StorageLocator.isMounted((File) fo);
	}
}
