package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

public final class EntryTimestampUpdater extends scala.e.f implements ar {

	private final NewsEntry entry;

	public EntryTimestampUpdater(NewsEntry entry) {
		this.entry = entry;
	}

	@Override
	public final Object apply(Object v1) {
		final long visited = ((NewsEntry)v1).visited;
		final NewsEntry source = this.entry;
		// Keeps the source entry's content and takes only visited from the matched entry.
		return NewsEntry.of(
			source.updated,
			source.id,
			source.title,
			source.link,
			source.summary,
			visited);
	}

}
