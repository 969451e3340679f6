/*
 * Maps each cursor row to a File built from its local URI string and appends it to the caller's
 * list, looking up the column index on the first row and reusing it afterwards.
 */
package jp.co.ixnerex.toaster.download.client;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toolbox.cursor.CursorQueries;
import jp.co.ixnerex.toolbox.cursor.CursorReader;

public final class UriCollector implements CursorQueries.RowMapper {
	private Integer localUriIndex;
	final ArrayList uris;

	public UriCollector(ArrayList uris) {
		this.uris = uris;
	}

	@Override
	public final Object map(CursorReader reader) {
		if (reader == null) {
			return null;
		}

		if (localUriIndex == null) {
			localUriIndex = reader.columnIndex(Column.LOCAL_URI);
		}
		final String uriString = reader.cursor.getString(localUriIndex);
		// URI.create and the File(URI) constructor throw IllegalArgumentException for malformed or
		// non-file URIs.
		uris.add(new File(URI.create(uriString)));

		return Boolean.TRUE;
	}
}
