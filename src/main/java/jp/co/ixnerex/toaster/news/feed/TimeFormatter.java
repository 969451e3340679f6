package jp.co.ixnerex.toaster.news.feed;

import java.text.SimpleDateFormat;

/**
 * 時刻のフォーマット用クラス。
 */
public final class TimeFormatter {

	public static TimeFormatter MODULE$ = null;
	static {
		new TimeFormatter();
	}

	private TimeFormatter() {
		MODULE$ = this;
		this.formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	}

	private final SimpleDateFormat formatter;

	public final String format(long time) {
		// Zero, the visited value of new entries, prints as "0" rather than as the epoch date.
		if(0 == time) {
			return "0";
		} else {
			return this.formatter.format(time);
		}
	}

}
