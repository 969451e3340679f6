/*
 * True when a volume's root path differs from name, null-safely: root "/a" against "/a" gives
 * false, null against null false, null against "/a" true.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toaster.settings.SourceImpls.SourceProvider;

import scala.ar;

public final class PathNameFilter extends scala.e.f implements ar {
	private final String name;

	public PathNameFilter(String name) {
		this.name = name;
	}

	@Override
	public Object apply(final Object vol) {
		final String rootPath = ((SourceProvider) vol).getRootPath();
		return rootPath == null ? name != null : !rootPath.equals(name);
	}
}
