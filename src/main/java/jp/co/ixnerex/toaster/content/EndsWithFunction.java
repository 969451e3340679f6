/*
 * Tests whether the stored lower-cased name tail ends with a given extension, as
 * hasSupportedExtension uses it.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class EndsWithFunction extends scala.e.f implements ar {
	private final String suffix;

	public EndsWithFunction(String name) {
		suffix = name;
	}

	@Override
	public final Object apply(Object s) {
		return suffix.endsWith((String) s);
	}
}
