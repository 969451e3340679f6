package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

public final class ConstantEntrySupplier extends scala.e.a_2 implements ar {

	private final NewsEntry entry;

	public ConstantEntrySupplier(NewsEntry entry) {
		this.entry = entry;
	}

	@Override
	public final Object apply() {
		// Fallback when no newer match exists: the entry unchanged.
		return entry;
	}

}
