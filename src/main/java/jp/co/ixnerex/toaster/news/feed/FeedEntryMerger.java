package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

/**
 * エントリ統合:
 * もう一方のフィードに ID が一致し既読日時がより新しいエントリがあれば、
 * エントリの内容はそのままに既読日時だけをそちらのものとする。
 * 無ければ元のエントリをそのまま返す。
 */
public final class FeedEntryMerger extends scala.e.f implements ar {

	private final NewsFeed base;
	private final NewsFeed feed;

	public FeedEntryMerger(NewsFeed base, NewsFeed feed) {
		this.base = base;
		this.feed = feed;
	}

	@Override
	public final Object apply(Object v) {
		final NewsEntry e = (NewsEntry)v;
		// Content always stays e's; only visited can change, and only to a strictly later value.
		return (NewsEntry)feed.entries
		.d(new SameLinkNewerPredicate(e))
		.a(new EntryTimestampUpdater(e))
		.a(new ConstantEntrySupplier(e));
	}

}
