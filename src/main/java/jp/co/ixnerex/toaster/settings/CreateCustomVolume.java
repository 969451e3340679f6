/*
 * Wraps a received File in the handler's locator CustomVolume and hands it to handler.results.f,
 * returning whatever that call yields.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ar;

public final class CreateCustomVolume extends scala.e.f implements ar {
	private final ExternalDirsHandler handler;

	public CreateCustomVolume(ExternalDirsHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object apply(final Object fileObj) {
		File file = (File) fileObj;

		return handler.results.f(handler.locator.new CustomVolume(file));
	}
}
