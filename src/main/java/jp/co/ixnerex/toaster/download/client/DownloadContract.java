/*
 * Holds the client side of the download provider's contract. It defines intent extra keys and
 * action strings, column names, and numeric codes for visibility, errors, status, waiting reasons
 * and network types, plus the Request, Query and Manager interfaces that DownloadManagers
 * implements. Enums used as names return their provider string from toString. Coded enums expose
 * their number through code() so that CodedLookup can map a stored integer back to a constant.
 */
package jp.co.ixnerex.toaster.download.client;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import jp.co.ixnerex.toolbox.counter.CodedLookup;
import jp.co.ixnerex.toolbox.counter.CodedLookup.Coded;

/**
 * ダウンロード用コントラクト
 */
public final class DownloadContract {
	public enum Extra {
		DOWNLOAD_ID("extra_download_id");

		private final String key;

		Extra(String key) {
			this.key = key;
		}

		@Override
		public final String toString() {
			return key;
		}
	}

	/**
	 * Each constant's toString is the provider column name, and DownloadManagers builds
	 * projections, ContentValues keys and SQL text from it, so changing a value renames that
	 * column in every query and insert.
	 */
	public enum Column {
		URI("uri"),
		LOCAL_URI("local_uri"),
		TITLE("title"),
		DESCRIPTION("description"),
		ID(BaseColumns._ID),
		LAST_MODIFIED_TIMESTAMP("last_modified_timestamp"),
		TOTAL_SIZE_BYTES("total_size"),
		BYTES_DOWNLOADED_SO_FAR("bytes_so_far"),
		STATUS("status"),
		REASON("reason");

		private final String value;

		private Column(String value) {
			this.value = value;
		}

		@Override
		public final String toString() {
			return this.value;
		}
	}

	public enum Visibility implements Coded {
		VISIBLE(0),
		VISIBLE_NOTIFY_COMPLETED(1),
		HIDDEN(2);

		/**
		 * Enum static fields are set after all constants are built, so these hold 0 and 2 from
		 * VISIBLE and HIDDEN.
		 */
		public static int visibleValue = VISIBLE.value;
		public static int hiddenValue = HIDDEN.value;

		public final int value;

		Visibility(int value) {
			this.value = value;
		}

		public static Visibility fromValue(int value) {
			return CodedLookup.find(values(), value, VISIBLE);
		}

		@Override
		public final int code() {
			return value;
		}
	}

	public enum ErrorCode implements Coded {
		UNKNOWN(1000),
		FILE_ERROR(1001),
		UNHANDLED_HTTP_CODE(1002),
		HTTP_DATA_ERROR(1004),
		TOO_MANY_REDIRECTS(1005),
		INSUFFICIENT_SPACE(1006),
		DEVICE_NOT_FOUND(1007),
		CANNOT_RESUME(1008),
		FILE_ALREADY_EXISTS(1009),

		DEVICE_READ_ONLY(1107),
		PATH_MUST_EXISTS(1109),

		FILE_OVER_SIZE(1200);

		public final int code;

		private ErrorCode(int code) {
			this.code = code;
		}

		public static ErrorCode fromCode(int code) {
			return CodedLookup.find(values(), code, null);
		}

		@Override
		public final int code() {
			return code;
		}
	}

	/**
	 * Flags are distinct bits, so a set of network types fits in one int; for example, MOBILE |
	 * WIFI = 3.
	 */
	public enum NetworkType {
		MOBILE(1),
		WIFI(2),
		WIMAX(4);

		public final int flag;

		NetworkType(int flag) {
			this.flag = flag;
		}
	}

	/**
	 * Every code is a single bit, so several statuses combine into one mask with OR.
	 */
	public enum Status2 implements Coded {
		PENDING(1),
		RUNNING(2),
		PAUSED(4),
		SUCCESSFUL(8),
		FAILED(16),
		CANCELLED(32);

		public static int finishedMask;

		/**
		 * 静的初期化ブロック
		 */
		static {
			// This block runs after every constant is constructed, so code() is ready here; the
			// mask becomes 8 | 16 | 32 = 56.
			Status2[] statusArray = new Status2[]{SUCCESSFUL, FAILED, CANCELLED};

			int mask = 0;
			for (Status2 status : statusArray) {
				mask |= status.code();
			}
			finishedMask = mask;
		}

		public final int code;

		Status2(int code) {
			this.code = code;
		}

		/**
		 * ステータスが処理終了済みかチェックする
		 *
		 * @param status ステータスコード
		 * @return 終了済みの場合は true、それ以外の場合は false
		 */
		public static boolean isFinished(int status) {
			// Any bit of the finished mask counts: RUNNING (2) gives 2 & 56 = 0, so false, while
			// FAILED (16) gives true, as does a combined value such as 10 that includes
			// SUCCESSFUL.
			return (status & finishedMask) != 0;
		}

		public static Status2 fromCode(int code) {
			return CodedLookup.find(values(), code, PENDING);
		}

		@Override
		public final int code() {
			return code;
		}
	}

	/**
	 * 待機理由
	 */
	public enum WaitingReason implements Coded {
		WAITING_TO_RETRY(1),
		WAITING_FOR_NETWORK(2),
		QUEUED_FOR_WIFI(3),
		UNKNOWN(4),
		BY_APP(5);

		public final int code;

		WaitingReason(int code) {
			this.code = code;
		}

		public static WaitingReason fromCode(int code) {
			return CodedLookup.find(values(), code, WAITING_TO_RETRY);
		}

		@Override
		public final int code() {
			return code;
		}
	}

	public interface Request {
		Request setDestinationUri(Uri uri);

		Request setTitle(CharSequence title);

		Request setVisibility(Visibility visibility);
	}

	public interface Query {
		Query setIds(long... ids);

		Query setFilterByStatus(Status2... flags);
	}

	/**
	 * Implemented by DownloadManagers.ManagerImpl, which casts the Request and Query it receives
	 * to its own classes, so only objects from newRequest and newQuery can be passed in.
	 */
	public interface Manager {
		long enqueue(Request request);

		Cursor query(Query query);

		String formatProgress(Status2 status, long totalBytesSoFar, long totalBytes);

		Query newQuery();

		Request newRequest(Uri source);
	}

	public enum Action {
		DOWNLOAD_COMPLETE,
		NOTIFICATION_CLICKED,
		VIEW_DOWNLOADS;

		@Override
		public final String toString() {
			// For example
			// "jp.co.ixnerex.toaster.download.provider.intent.action.DOWNLOAD_COMPLETE";
			// renaming a constant changes the action string.
			return "jp.co.ixnerex.toaster.download.provider.intent.action." + super.name();
		}
	}
}
