package jp.co.ixnerex.toaster.news.feed;

import scala.ad;
import scala.aj;
import scala.ar;
import scala.xml.p;

/**
 * エントリ要素から NewsEntry を生成する。
 */
public final class EntryBuilder extends scala.e.a_2 implements ar {

	private final AtomEntryParser parser;

	public EntryBuilder(AtomEntryParser parser) {
		this.parser = parser;
	}

	@Override
	public final Object apply() {
		final String name = parser.node.r();
		final String entryName = AtomTags.MODULE$.entry().toString();
		// A node that is not an entry element fails here, before any field is parsed.
		aj.MODULE$.a(name == null ?
			entryName == null :
			name.equals(entryName));
		final long updated = parser.parseUpdated();
		final String id = parser.parseId();
		final String title = parser.parseTitle();
		final String link = parser.parseLink();
		final p node = parser.node;
		final ad<String> summary = 
			node
			.c(AtomTags.valueName(AtomTags.MODULE$.summary()))
			.C()
			.b(new SummaryTextFunction());
		// New entries start with visited 0, so any entry with updated above 0 is unread.
		return new NewsEntry(
			updated,
			id,
			title,
			link,
			summary,
			0L);
	}

}
