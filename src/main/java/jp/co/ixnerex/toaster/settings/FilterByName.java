/*
 * Given a path name, returns ac.a over the matches collection with a PathNameFilter for that name;
 * getVolumes applies it to Storage paths.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ar;
import scala.collection.b.ac;
import scala.collection.c.aq;

public final class FilterByName extends scala.e.f implements ar {
	private final aq matches;

	public FilterByName(aq matches) {
		this.matches = matches;
	}

	@Override
	public Object apply(final Object ono) {
		final String name = (String) ono;

		return ac.a(matches, new PathNameFilter(name));
	}
}
