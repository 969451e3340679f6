package jp.co.ixnerex.toaster.news.feed;

import java.net.MalformedURLException;
import java.net.URL;

import scala.aj;
import scala.ak;
import scala.ar;
import scala.collection.ab;
import scala.collection.aw;
import scala.collection.c.bj;
import scala.collection.immutable.p;
import scala.e.al;

/**
 * ニュースフィード:
 * ウェブサイトの更新情報一覧。
 */
public final class NewsFeed
	implements ak, ar {

	public NewsFeed(
		long u, 
		String i, 
		String t, 
		String l, 
		ab<NewsEntry> es
	) {
		updated = u;
		id = i;
		title = t;
		link = l;
		entries = es;

		// These null checks run after assignment; entries must be non-null but may be empty.
		aj.MODULE$.c(i != null);
		aj.MODULE$.c(t != null);
		aj.MODULE$.c(l != null);
		aj.MODULE$.c(es != null);
	}

	/**
	 * 最終更新時: 
	 */
	public final long updated;

	/**
	 * フィードの ID:
	 */
	public final String id;

	/**
	 * タイトル:
	 */
	public final String title;

	/**
	 * 本体サイトへのリンク:
	 */
	public final String link;

	/**
	 * 個別のエントリリスト:
	 */
	public final ab<NewsEntry> entries;

	/**
	 * A relative href such as "a.html" is resolved against link; an absolute href replaces it.
	 */
	private String resolveUrl(String entryHref) {
		try {
			return new URL(new URL(this.link), entryHref).toString();
		} catch (MalformedURLException e) {
			// A malformed link or href falls back to the raw href.
			return entryHref;
		}
	}
	public final String entryLink(int index) {
		// index is a position in entries, as carried by FeedItemLink.
		final NewsEntry e = this.entries.i(index);
		return this.resolveUrl(e.link);
	}

	@Override
	public final boolean canEqual(Object other) {
		return other instanceof NewsFeed;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(!(other instanceof NewsFeed)) {
			return false;
		}
		final NewsFeed that = (NewsFeed)other;
		return this.updated == that.updated
			&& (this.id == null ? that.id == null : this.id.equals(that.id))
			&& (this.title == null ? that.title == null : this.title.equals(that.title))
			&& (this.link == null ? that.link == null : this.link.equals(that.link))
			&& (this.entries == null ? that.entries == null : this.entries.equals(that.entries))
			&& that.canEqual(this);
	}

	@Override
	public final int hashCode() {
		// Uses the same fields as equals plus the arity 5; change both together.
		return al.a(al.a(al.a(al.a(al.a(al.a(-889275714, al.a(this.updated)), al.a(this.id)),
			al.a(this.title)), al.a(this.link)), al.a(this.entries)) ^ 5);
	}

	@Override
	public final int productArity() {
		return 5;
	}

	@Override
	public final Object productElement(int n) {
		switch(n) {
		case 0:
			return this.updated;
		case 1:
			return this.id;
		case 2:
			return this.title;
		case 3:
			return this.link;
		case 4:
			return this.entries;
		default:
			throw new IndexOutOfBoundsException(Integer.valueOf(n).toString());
		}
	}

	@Override
	public final aw<Object> productIterator() {
		return scala.e.ak.c(this);
	}

	@Override
	public final String productPrefix() {
		return "NewsFeed";
	}

	@Override
	public final String toString() {
		// Prints the four header fields, then the entries' class, their count, and one entry per
		// line.
		return new bj()
			.f(p
				.b(aj
					.a((Object[])new String[] {
						TimeFormatter.MODULE$.format(this.updated), 
						this.id, 
						this.title, 
						this.link }))
				.a("NewsFeed(", ", ", ", "))
			.f(this.entries.getClass().getSimpleName())
			.f("(")
			.f(Integer.valueOf(this.entries.g()))
			.f(")")
			.f(this.entries.a("{\n", "\n", "\n}"))
			.f(")")
			.toString();
	}

}
