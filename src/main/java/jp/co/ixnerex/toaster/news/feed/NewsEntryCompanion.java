package jp.co.ixnerex.toaster.news.feed;

import scala.ad;
import scala.ar;
import scala.e.q;

public final class NewsEntryCompanion
	extends q<Object, String, String, String, ad<String>, Object, NewsEntry> 
	implements ar {

	public static NewsEntryCompanion MODULE$ = null;
	static {
		new NewsEntryCompanion();
	}

	/**
	 * Single shared instance, assigned when the class loads; its toString names NewsEntry.
	 */
	private NewsEntryCompanion() {
		MODULE$ = this;
	}

	@Override
	public final String toString() {
		return "NewsEntry";
	}

}
