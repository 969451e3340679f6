package jp.co.ixnerex.toaster.download.client;

import android.content.Context;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Manager;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Query;
import jp.co.ixnerex.toolbox.cursor.CursorQueries;

public final class DownloadQuery {
	/**
	 * Queries the single row for currentId and hands the cursor to the reader through
	 * CursorQueries.queryFirst.
	 */
	public static <T> T queryById(Context context, long currentId, CursorQueries.RowMapper<T> reader) {
		Manager manager = DownloadManagers.create(context);
		Query query = manager.newQuery().setIds(currentId);

		return CursorQueries.queryFirst(manager.query(query), reader);
	}
}
