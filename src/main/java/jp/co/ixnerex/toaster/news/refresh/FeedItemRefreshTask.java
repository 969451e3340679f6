package jp.co.ixnerex.toaster.news.refresh;

import android.content.Context;

import jp.co.ixnerex.toaster.news.feed.CacheKeys;
import jp.co.ixnerex.toaster.news.feed.IdMatcher;
import jp.co.ixnerex.toaster.news.feed.ItemMatcher;
import jp.co.ixnerex.toaster.news.feed.NewsEntry;
import jp.co.ixnerex.toaster.news.feed.NewsFeed;
import jp.co.ixnerex.toaster.news.feed.NewsStore;
import jp.co.ixnerex.toaster.news.feed.NewsStoreProvider;

import scala.collection.ab;

/**
 * アイテムの既読状態を書き換えるタスク。
 */
public final class FeedItemRefreshTask implements Runnable {

	private final FeedItemLink link;
	private final Context context;

	public FeedItemRefreshTask(FeedItemLink link, Context context) {
		// A null link fails here on the caller's thread rather than later inside run.
		if(null == link) {
			throw new NullPointerException();
		}
		this.link = link;
		this.context = context;
	}

	@Override
	public final void run() {

		final FeedItemLink itemLink = this.link;
		final Context context = this.context;
		final NewsStore store = NewsStoreProvider.MODULE$.getStore(context);
		final NewsFeed feed = itemLink.feed;
		final int index = itemLink.index;

		// 保存済みのフィードと同じフィードか
		final String feedId = CacheKeys.valueName(CacheKeys.MODULE$.id());
		final String storedFeedId = store.getString(feedId);
		// Both ids being null counts as the same feed.
		if(null == storedFeedId) {
			if(null != feed.id)
				return;
		} else {
			// When the ids differ, index may point at another feed's entry, so nothing is marked.
			if(!storedFeedId.equals(feed.id))
				return;
		}
		final NewsEntry entry = feed.entries.i(index);

		final long current = System.currentTimeMillis();
		final ab<NewsEntry> entries = 
			store.load().entries;
		// IdMatcher is tried only when ItemMatcher marks nothing; both attempts use the same
		// timestamp.
		if(!store.markVisited(new ItemMatcher(entry), current, entries)) {
			store.markVisited(new IdMatcher(entry), current, entries);
		}
	}

}
