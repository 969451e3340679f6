package jp.co.ixnerex.toaster.news.feed;

import scala.ar;
import scala.xml.p;

/**
 * フィードエントリ生成:
 * 生成結果を成功/失敗の Either として返す。
 */
public final class EntryParseFunction extends scala.e.f implements ar {

	@Override
	public final Object apply(Object v1) {
		p node = (p)v1;
		final AtomEntryParser parser = new AtomEntryParser(node);
		// One bad entry yields a failure value, not a failed feed.
		return AtomEntryParser.attempt(
			new EntryBuilder(parser));
	}

}
