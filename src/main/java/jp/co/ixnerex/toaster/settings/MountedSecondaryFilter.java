/*
 * Predicate for ExternalDirsHandler's second pass: true when StorageLocator.isMounted finds the
 * File mounted, read-only included; null yields false.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ar;

public final class MountedSecondaryFilter extends scala.e.f implements ar {
	private final ExternalDirsHandler handler;

	public MountedSecondaryFilter(ExternalDirsHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object apply(final Object fo) {
		return StorageLocator.isMounted((File) fo);
	}
}
