package jp.co.ixnerex.toaster.news.refresh;

import jp.co.ixnerex.toaster.news.feed.NewsFeed;

	/**
	 * パラメータ受け渡し用クラス。
	 */
	public final class FeedItemLink {

		final NewsFeed feed;
		final int index;

		public FeedItemLink(NewsFeed feed, int index) {
			this.feed = feed;
			this.index = index;
		}

		/**
		 * Resolves the link of entry index in feed against the feed's own link.
		 */
		public final String entryLink() {
			return feed.entryLink(index);
		}

	}
