/*
 * Turns download requests and queries into content-provider calls on Downloads.CONTENT_URI. create
 * wraps a Context in ManagerImpl, and newRequest and newQuery hand out RequestImpl and QueryImpl
 * builders whose package-private fields enqueue and query read directly after a cast. enqueue
 * packs a request into ContentValues and inserts one row, returning its id. query builds the WHERE
 * text, its bound arguments and the sort order from the query's ids, status mask and ordering
 * flag, and always hides rows marked deleted.
 */
package jp.co.ixnerex.toaster.download.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Manager;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Query;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Request;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadColumn;
import jp.co.ixnerex.toolbox.array.LongArrays;
import jp.co.ixnerex.toolbox.array.StringArrays;

public class DownloadManagers {
	static final class QueryColumns {
		static final String[] PROJECTION = StringArrays.toStringArray(Arrays.asList(new Object[]{
				Column.ID, Column.URI, Column.LOCAL_URI,
				Column.TITLE, Column.DESCRIPTION,
				Column.TOTAL_SIZE_BYTES, Column.BYTES_DOWNLOADED_SO_FAR,
				Column.STATUS, Column.REASON,
				Column.LAST_MODIFIED_TIMESTAMP}));

		static final String[] SORT_PROJECTION = StringArrays.toStringArray(Arrays.asList(new Object[]{
				Column.ID, DownloadColumn.WEIGHT}));
	}

	static final class SelectionBuilder {
		// One "_id = ?" placeholder per id, joined with OR
		static String idSelection(long[] ids) {
			ArrayList<String> parts = new ArrayList<>();
			String clause = Column.ID + " = ?";
			int count = ids.length;
			for (int i = 0; i < count; i++) {
				parts.add(clause);
			}
			// Only the count of ids matters here, because query binds the values later as
			// selectionArgs; two ids give "(_id = ? OR _id = ?)".
			return String.format("(%s)", TextUtils.join(" OR ", parts));
		}
	}

	static final class ManagerImpl implements Manager {
		private final Context context;

		ManagerImpl(Context context) {
			assert context != null;
			this.context = context;
		}

		@Override
		public final long enqueue(Request request) {
			final RequestImpl impl = (RequestImpl) request;

			final String packageName = context.getPackageName();

			RequestImpl.ContentValuesBuilder builder = impl.new ContentValuesBuilder();
			builder.put(Column.URI, impl.source.toString());
			// The insert happens later, so a missing destination throws before anything is
			// written.
			if (impl.destination == null) {
				throw new IllegalArgumentException("Destination Uri is null");
			}
			// Title and description go through the CharSequence overload, which leaves null or
			// empty values out of the row instead of storing them.
			builder.put(Column.LOCAL_URI, impl.destination.toString())
					.put(Column.TITLE, impl.title).put(Column.DESCRIPTION, impl.description);
			// Visibility is stored as its int code directly in the map, because the builder only
			// has string overloads.
			builder.values.put(DownloadColumn.VISIBILITY.toString(), impl.visibility.value);
			builder.put(DownloadColumn.NOTIFICATION_PACKAGE, packageName);
			ContentResolver resolver = context.getContentResolver();
			Uri insertUri = resolver.insert(Downloads.CONTENT_URI, builder.values);
			// The new row's id is the last path segment of the returned Uri, so a Uri ending in
			// /42 yields 42.
			return Long.parseLong(insertUri.getLastPathSegment());
		}

		@Override
		public final Cursor query(Query q) {
			final QueryImpl impl = (QueryImpl) q;

			// SELECT
			String[] projection = QueryColumns.PROJECTION;

			ContentResolver cr = context.getContentResolver();
			Uri uri = Downloads.CONTENT_URI;

			// WHERE
			String[] selectionArgs = (impl.ids == null) ? null
					: StringArrays.toStringArray(Arrays.asList(LongArrays.toBoxedArray(impl.ids)));

			// ORDER BY
			String sortOrder = impl.includeOrder ? null : DownloadColumn.WEIGHT + " DESC";

			ArrayList<String> builder = new ArrayList<>();
			if (impl.ids != null) {
				builder.add(SelectionBuilder.idSelection(impl.ids));
			}
			if (impl.statusMask != null) {
				// The mask is written into the SQL as a number rather than a bound argument, so
				// selectionArgs line up only with the id placeholders; PAUSED and FAILED give "(0
				// != (20 & status))", which matches rows whose status has either bit.
				builder.add(String.format("(0 != (%s & %s))", impl.statusMask, Column.STATUS));
			}
			// Added unconditionally, so the selection is never empty and rows flagged deleted are
			// never returned.
			builder.add(DownloadColumn.DELETED + " != 1");
			String selection = TextUtils.join(" AND ", builder);

			return cr.query(uri, projection, selection, selectionArgs, sortOrder);
		}

		@Override
		public final String formatProgress(Status2 status, long totalBytesSoFar, long totalBytes) {
			String sofar = Formatter.formatFileSize(context, totalBytesSoFar);
			if (Status2.SUCCESSFUL == status) {
				return sofar;
			}

			// A negative total means the size is unknown; zero still counts as known and is
			// printed as a pair.
			if (0 <= totalBytes) {
				String formattedTotal =
						Formatter.formatFileSize(context, totalBytes);
				String progress = context.getString(R.string.download_size_pair, sofar,
						formattedTotal);
				return progress;
			}

			// An unknown total with nothing downloaded yet gives an empty string rather than a
			// zero size.
			if (totalBytesSoFar == 0) {
				return "";
			}

			return context.getString(R.string.download_size_unknown, sofar);
		}

		@Override
		public final Query newQuery() {
			return new QueryImpl();
		}

		@Override
		public final Request newRequest(Uri source) {
			return new RequestImpl(source);
		}
	}

	static final class QueryImpl implements Query {
		long[] ids = null;
		Integer statusMask = null;
		/**
		 * When false, query sorts by weight descending; when true, it passes no sort order and the
		 * provider's default applies.
		 */
		boolean includeOrder = false;

		private QueryImpl() {
		}

		@Override
		public final Query setIds(long... ids) {
			this.ids = ids;
			return this;
		}

		@Override
		public final Query setFilterByStatus(Status2... flags) {
			int mask = 0;
			for (Status2 each : flags) {
				mask |= each.code;
			}
			// An empty flag list gives 0 and clears the filter; PAUSED and FAILED give 4 | 16 =
			// 20.
			statusMask = (mask == 0) ? null : mask;
			return this;
		}
	}

	static final class RequestImpl implements Request {
		final Uri source;
		Uri destination;
		CharSequence title;
		CharSequence description;
		Visibility visibility = Visibility.VISIBLE;

		RequestImpl(Uri source) {
			assert source != null;
			this.source = source;
		}

		@Override
		public final Request setDestinationUri(Uri uri) {
			this.destination = uri;
			return this;
		}

		@Override
		public final Request setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		@Override
		public final Request setVisibility(Visibility visibility) {
			this.visibility = visibility;
			return this;
		}

		final class ContentValuesBuilder {
			final ContentValues values = new ContentValues();

			/**
			 * Skips null or empty text, leaving the column unset; a String argument selects the
			 * other overload instead, which stores even null.
			 */
			final ContentValuesBuilder put(Enum<?> column, CharSequence value) {
				if (!TextUtils.isEmpty(value)) {
					values.put(column.toString(), value.toString());
				}
				return this;
			}

			final ContentValuesBuilder put(Enum<?> column, String value) {
				values.put(column.toString(), value);
				return this;
			}
		}
	}

	private DownloadManagers() {
	}

	public static Manager create(Context context) {
		return new ManagerImpl(context);
	}
}
