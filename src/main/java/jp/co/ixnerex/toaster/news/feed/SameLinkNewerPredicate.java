package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

public final class SameLinkNewerPredicate extends scala.e.f implements ar {

	private final NewsEntry entry;

	public SameLinkNewerPredicate(NewsEntry entry) {
		this.entry = entry;
	}

	@Override
	public final Object apply(Object v1) {
		final NewsEntry e = (NewsEntry)v1;
		final String id = this.entry.id;
		// Matches on id, not link; equal visited times do not match.
		return
			(id == null ? e.id == null : id.equals(e.id)) &&
			this.entry.visited < e.visited;
	}

}
