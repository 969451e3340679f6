package jp.co.ixnerex.toaster.news.feed;

import scala.collection.c.bj;
import scala.e_2;

public final class CacheKeys extends e_2 {

	public static CacheKeys MODULE$ = null;
	static {
		new CacheKeys();
	}

	private CacheKeys() {
		super((byte) 0);
		MODULE$ = this;
		updated = Value();
		id = Value();
		title = Value();
		link = Value();
		sizeKey = "e.size";
	}

	public static String valueName(e_2.f v) {
		// FeedItemRefreshTask reads the stored feed id under valueName(id()).
		return v.toString();
	}

	public static String entryKey(int index) {
		// entryKey(3) gives "e.3."; the trailing dot means "e.1." is never a prefix of "e.10.".
		return new bj().f("e.").f(Integer.valueOf(index)).f(".").toString();
	}

	private final e_2.f updated;
	public final e_2.f updated() { return updated; }

	private final e_2.f id;
	public final e_2.f id() { return id; }

	private final e_2.f title;
	public final e_2.f title() { return title; }

	private final e_2.f link;
	public final e_2.f link() { return link; }

	public final String sizeKey;

}
