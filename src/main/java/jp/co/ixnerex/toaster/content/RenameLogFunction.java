/*
 * Builds the debug line for a chosen target name: "Just moving: " when the target equals the
 * original name, otherwise "Renaming to: ", followed by the target. Example: original "clip" with
 * target "clip" gives "Just moving: clip".
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;
import scala.ay;
import scala.collection.c.bj;

public final class RenameLogFunction extends scala.e.f implements ar {
	private final String originalName;

	public RenameLogFunction(String fileName) {
		originalName = fileName;
	}

	@Override
	public final Object apply(Object o) {
		final ay paths = (ay) o;
		if (paths == null) {
			throw new scala.ab(paths);
		}

		final String targetName = (String) paths.b();

		// Two nulls count as equal, and equals is never called on a null target.
		return new bj()
				.f((null == targetName ? originalName == null : targetName.equals(originalName)) ? "Just moving: " : "Renaming to: ")
				.f(targetName)
				.toString();
	}
}
