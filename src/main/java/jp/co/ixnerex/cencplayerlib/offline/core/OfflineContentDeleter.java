/*
 * Deletes downloaded content in two phases. First its folder is renamed into a hidden temp
 * directory under the same catalog's offline directory, and the library row is renamed and
 * flagged. Then DeleteContentService is started to remove the files later. Handlers are created on
 * the calling thread, so callers need a thread with a Looper.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;

public final class OfflineContentDeleter {
    /**
     * Reschedules itself every second on the same looper until startIfNeeded accepts.
     */
    private static void retryDeletion(Context context) {
        if (!DeleteContentService.startIfNeeded(context)) {
            Handler scheduleHandler = new Handler();
            scheduleHandler.postDelayed(() -> retryDeletion(context), 1000L);
        }
    }

    public static void deleteContent(Context context, int row_id) {
        SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = database.rawQuery("select path, location from library where _id=?", new String[] {String.valueOf(row_id)});
        if (cursor.moveToFirst()) {
            String path = cursor.getString(0);
            // An empty path would make the target the catalog's offline directory itself. A random
            // name instead points at a folder that should not exist, so the move reports success
            // and the row is still marked.
            if (TextUtils.isEmpty(path))
                path = UUID.randomUUID().toString();
            int catalog = cursor.getInt(1);
            if (moveToTempDirectory(catalog, OfflineUtils.getOfflineDir(context, catalog) + '/' + path, context))
                markDeleted(context, row_id);
        }
        cursor.close();
    }

    /**
     * Returns true when the folder is already gone or was moved. Returns false if the temp
     * directory can't be made or the folder rename fails, and deleteContent then leaves the row
     * unmarked.
     */
    public static boolean moveToTempDirectory(int catalog, String path, Context context) {
        File parentDir = new File(path);
        if (!parentDir.exists())
            return true;
        File mp4File = null, jsonFile = null;
        ContentMetadata parcel = new ContentMetadata();
        // For a WSDCF video, the media file and its metadata JSON are located before the folder is
        // renamed so that they can be moved afterwards.
        if (parcel.loadManifest(path)) {
            String mediaPath = StorageUtils.canonicalPath(path + '/' + parcel.getMediaUrl());
            StorageUtils.MediaType mediaType = StorageUtils.detectMediaType(context, mediaPath, parcel.getMediaType());
            if (StorageUtils.MediaType.WSDCF == mediaType && parcel.isVideoSource()) {
                mp4File = new File(mediaPath);
                String metaPath = ContentMetadataHelper.findMetadataJsonPath(mp4File.getParent(), mp4File.getName());
                if (null != metaPath)
                    jsonFile = new File(metaPath);
            }
        }
        String tempPath = OfflineUtils.getOfflineDir(context, catalog) + '/' + ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";
        if (!StorageUtils.ensureDirectory(tempPath))
            return false;
        // A UUID subfolder keeps several deletions from colliding in the shared temp directory.
        tempPath += '/' + UUID.randomUUID().toString();
        File tempDir = new File(tempPath);
        if (!parentDir.renameTo(tempDir))
            return false;
        if (null != mp4File) {
            // The media file gets a UUID name inside the moved folder, with its JSON beside it
            // under the same name plus .json.
            tempPath += '/' + UUID.randomUUID().toString();
            mp4File.renameTo(new File(tempPath));
            if (null != jsonFile)
                jsonFile.renameTo(new File(tempPath + ".json"));
        }
        Handler scheduleHandler = new Handler();
        scheduleHandler.postDelayed(() -> retryDeletion(context), 100L);
        return true;
    }

    /**
     * Updates rather than deletes the row, so the wsdmetadata trigger does not fire here. A random
     * universal_name and status 5 are written instead.
     */
    public static void markDeleted(Context context, int row_id) {
        SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        database.execSQL("update library set universal_name=?, status=5 where _id=?;", new String[] {UUID.randomUUID().toString(), String.valueOf(row_id)});
        StorageUtils.cancelNotification(context, row_id);
    }
}
