/*
 * Wraps a received File in a non-removable ExternalVolume of the handler's locator and hands it to
 * handler.results.f, returning that call's value.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ar;

public final class CreateExternalVolume extends scala.e.f implements ar {
	private final ExternalDirsHandler handler;

	public CreateExternalVolume(ExternalDirsHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object apply(final Object phile) {
		File file = (File) phile;

		return handler.results.f(handler.locator.new ExternalVolume(file));
	}
}
