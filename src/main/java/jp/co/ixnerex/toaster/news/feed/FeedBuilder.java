package jp.co.ixnerex.toaster.news.feed;

import scala.aj;
import scala.ar;
import scala.collection.immutable.ab;

/**
 * フィード要素から NewsFeed を生成する。
 */
public final class FeedBuilder extends scala.e.a_2 implements ar {

	private final AtomEntryParser parser;

	public FeedBuilder(AtomEntryParser parser) {
		this.parser = parser;
	}

	@Override
	public final Object apply() {
		final String name = parser.node.r();
		final String feedName = AtomTags.MODULE$.feed().toString();
		aj.MODULE$.a(name == null ?
			feedName == null :
			name.equals(feedName));
		// A failure in any feed-level field fails the whole feed.
		final long updated = parser.parseUpdated();
		final String id = parser.parseId();
		final String title = parser.parseTitle();
		final String link = parser.parseLink();
		// Entries that fail to parse are dropped; a feed whose entries all fail still builds with
		// an empty list.
		final scala.collection.immutable.j entries = 
			((scala.collection.cm) parser.node
			.c(AtomTags.valueName(AtomTags.MODULE$.entry()))
			.b(new EntryParseFunction(), ab.MODULE$.a())
			.a(new ParseFailureMatcher(), ab.MODULE$.a()))
			.p_();

		return new NewsFeed(
			updated,
			id,
			title,
			link,
			entries);
	}

}
