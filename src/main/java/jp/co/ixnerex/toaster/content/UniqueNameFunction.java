/*
 * Maps a number to a candidate name: the file's first name part, "_", the number, then the second
 * part. Example: parts "clip" and "" with 3 give "clip_3".
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;
import scala.collection.c.bj;

public final class UniqueNameFunction extends scala.e.f implements ar {
	private final ContentFile contentFile;

	public UniqueNameFunction(ContentFile file) {
		contentFile = file;
	}

	@Override
	public final Object apply(Object o) {
		final int v = scala.e.x.e(o);

		return new bj()
			.f(contentFile.name())
			.f("_")
			.f(Integer.valueOf(v))
			.f((String) contentFile.initDataFile().b())
			.toString();
	}
}
