package jp.co.ixnerex.toaster.settings;

import java.io.File;

import scala.ai;
import scala.aj;
import scala.ar;

public final class EntryFactory extends scala.e.f implements ar {
	private final String label;

	public EntryFactory(String label) {
		this.label = label;
	}

	@Override
	public Object apply(final Object fp) {
		File dir = (File) fp;
		// Built from the directory and VideoScanner.videoDir. The label is used exactly as
		// given.
		return new DirProps.DirProp((String) ai.e.MODULE$.a(aj.MODULE$.d(dir),
																							 VideoScanner.MODULE$.videoDir), label);
	}
}
