/*
 * Builds, from the stored ContentFile and a chosen name, the value whose parts RenameFileFunction
 * reads as the file and the target name.
 */
package jp.co.ixnerex.toaster.content;

import scala.ai;
import scala.aj;
import scala.ar;

public final class ExistingNameFunction extends scala.e.f implements ar {
	private final ContentFile contentFile;

	public ExistingNameFunction(ContentFile file) {
		contentFile = file;
	}

	@Override
	public final Object apply(Object o) {
		String basename = (String) o;
		return ai.d.a(aj.c(contentFile), basename);
	}
}
