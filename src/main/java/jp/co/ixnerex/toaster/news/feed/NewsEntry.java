package jp.co.ixnerex.toaster.news.feed;

import scala.ad;
import scala.aj;
import scala.ak;
import scala.ar;
import scala.collection.aw;
import scala.collection.immutable.p;
import scala.e.al;

/**
 * ニュースエントリ。
 */
public final class NewsEntry
	implements ak, ar {

	/**
	 * Same as the constructor; EntryTimestampUpdater builds copies through it.
	 */
	public static NewsEntry of(
		long u, 
		String i, 
		String t, 
		String l, 
		ad<String> s, 
		long v
	) {
		return new NewsEntry(u, i, t, l, s, v);
	}

	public NewsEntry(
		long u, 
		String i, 
		String t, 
		String l, 
		ad<String> s, 
		long v
	) {
		updated = u;
		id = i;
		title = t;
		link = l;
		summary = s;
		visited = v;

		// These checks run after the fields are set; summary is not checked.
		aj.MODULE$.c(i != null);
		aj.MODULE$.c(t != null);
		aj.MODULE$.c(l != null);
	}

	/**
	 * 最終更新日時 (エポックからのミリ秒)。
	 */
	public final long updated;

	/**
	 * エントリ ID:
	 * NULL 値不可。
	 */
	final String id;

	/**
	 * タイトル:
	 * NULL 値不可。
	 */
	public final String title;

	/**
	 * エントリリンク:
	 * NULL 値不可。
	 */
	final String link;

	/**
	 * 要約:
	 */
	public final ad<String> summary;

	/**
	 * 既読日時: 最終的に閲覧しマークした日時。
	 */
	final long visited;

	/**
	 * 未読判定:
	 */
	public final boolean isUnread() {
		// Example: updated 1000 with visited 0 is unread; visited 1000 or later is read.
		return this.visited < this.updated;
	}

	@Override
	public final boolean canEqual(Object other) {
		return other instanceof NewsEntry;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(!(other instanceof NewsEntry)) {
			return false;
		}
		final NewsEntry that = (NewsEntry)other;
		return this.updated == that.updated
			&& (this.id == null ? that.id == null : this.id.equals(that.id))
			&& (this.title == null ? that.title == null : this.title.equals(that.title))
			&& (this.link == null ? that.link == null : this.link.equals(that.link))
			&& (this.summary == null ? that.summary == null : this.summary.equals(that.summary))
			&& this.visited == that.visited
			&& that.canEqual(this);
	}

	@Override
	public final int hashCode() {
		// Mixes the same six fields that equals compares, then the arity 6. Keep both in step when
		// adding a field.
		return al.a(al.a(al.a(al.a(al.a(al.a(al.a(-889275714, al.a(this.updated)), al.a(this.id)),
			al.a(this.title)), al.a(this.link)), al.a(this.summary)), al.a(this.visited)) ^ 6);
	}

	@Override
	public final int productArity() {
		return 6;
	}

	@Override
	public final Object productElement(int n) {
		// Indexes follow constructor parameter order; anything outside 0 to 5 throws.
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
			return this.summary;
		case 5:
			return this.visited;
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
		return "NewsEntry";
	}

	@Override
	public final String toString() {
		// Times go through TimeFormatter, so a zero visited shows as "0".
		return p
			.b(aj
				.a(new Object[] {
					TimeFormatter.MODULE$.format(this.updated),
					this.id,
					this.title,
					this.link,
					this.summary,
					TimeFormatter.MODULE$.format(this.visited) }))
			.a("NewsEntry(", ", ", ")");
	}

}
