package jp.co.ixnerex.toaster.news.feed;

/**
 * 通信/解析に関するエラーを定義する。
 */
public final class FeedErrors {

	/**
	 * This exception is checked; parseFeed catches it and returns it as a failure value.
	 */
	public static final class FeedFetchException extends Exception {}

}
