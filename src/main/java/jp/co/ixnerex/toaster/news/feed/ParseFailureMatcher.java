package jp.co.ixnerex.toaster.news.feed;

import scala.ar;
import scala.e.r;
import scala.g.b_2;
import scala.n;

/**
 * 解析失敗を除去する。
 */
public final class ParseFailureMatcher extends r implements ar {

	@Override
	public final Object applyOrElse(Object v1, n v2) {
		final b_2 instance = (b_2)v1;
		// Only scala.g.i instances are unwrapped to NewsEntry; others go to the fallback, which
		// drops failed entries.
		if(instance instanceof scala.g.i) {
			NewsEntry entry = (NewsEntry)((scala.g.i)instance).a;
			return entry;
		} else {
			return v2.apply(instance);
		}
	}

	@Override
	public final boolean isDefinedAt(Object v1) {
		return ((b_2)v1) instanceof scala.g.i;
	}

}
