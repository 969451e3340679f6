/*
 * Performs one cleanup pass: it deletes the hidden temporary folder under each offline storage
 * root, then removes library rows with status 5 and history 0. It is run synchronously by
 * DeleteContentService.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public class DeleteContentRunnable extends Runner {
    public DeleteContentRunnable(Context context) {
        this.context = context;
    }

    @Override
    protected final void doWork() {
        final boolean hasExternalStorage = StorageUtils.hasExternalStorage(context);

        final int lastIndex = hasExternalStorage ? 1 : 0;

        // Root index 0 is always cleaned, and index 1 is cleaned as well only when external
        // storage is present.
        for (int i = 0; i <= lastIndex; ++i) {
            final String basePath = OfflineUtils.getOfflineDir(context, i);

            final String temporaryPath = basePath + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";

            StorageUtils.deletePath(temporaryPath);
        }

        final SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        final String unnecessaryEntries = "delete from library where status=5 and history=0;";
        database.execSQL(unnecessaryEntries);
    }

    private final Context context;
}
