/*
 * Background loader that makes sure one library item has a usable offline license and records the
 * outcome in the license table. It reads the item's row from the library table, loads the stored
 * manifest from the item directory, and checks that the media file exists. It then reuses a
 * license that still has time, downloads a new one through OfflineLicenseUtils, or writes an
 * unlimited entry when the manifest names no license URL. A per-id entry in
 * DownloadRegistry.checkedIds keeps two loaders off the same item, failures push a message onto
 * DownloadRegistry.paths, and the result is the library id or -1.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;

/**
 * ライセンスを取得・更新するローダー.
 */
public final class LicenseLoader extends ResultCachingLoader {
    /** ロード中フラグ. */
    public static volatile boolean loading = false;

    /** ライブラリID. */
    private final int libraryId;

    /**
     * コンストラクタ.
     *
     * @param context 実行コンテキスト
     * @param libraryId ライブラリID
     */
    public LicenseLoader(final Context context, final int libraryId) {
        super(context);
        this.libraryId = libraryId;
    }

    /**
     * ライセンス更新時刻を更新する.
     *
     * @param db SQLiteDatabaseのインスタンス
     * @param universalName コンテンツ識別子
     * @param revision リビジョン番号
     */
    private static void markLicenseUpdated(final SQLiteDatabase db, final String universalName,
            final String revision) {
        // Used on license failures so the row records when the attempt happened even though no
        // keyset was stored. With REPLACE, a row that conflicts on the table's key is deleted
        // before the insert, so columns not listed here do not carry over from it.
        db.execSQL("replace into license(universal_name, revision, update_date) "
                + "values(?, ?, ?);", new String[]{universalName, revision,
                        StorageUtils.formatDateTime(new Date()), });
    }

    @Override
    public Object loadInBackground() {
        // Set before waiting on the per-id entry and cleared on every return path below.
        loading = true;

        final Context context = getContext();
        // putIfAbsent returns null only for the caller that inserted the entry, so this polls
        // every 100 ms while another loader holds the same library id. There is no timeout, and
        // every return path removes the entry so a waiter can proceed.
        while (null != DownloadRegistry.checkedIds.putIfAbsent(libraryId, true)) {
            StorageUtils.sleepQuietly(100L);
        }

        SQLiteDatabase db = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select universal_name, revision, "
                        + "path, location from library where _id=?;",
                        new String[] {String.valueOf(libraryId), });

        // Each failure path keeps the same order: add a localized message, remove the per-id
        // entry, clear loading, return -1.
        if (!cursor.moveToFirst()) {
            cursor.close();
            DownloadRegistry.paths.add(context.getString(
                    AppResources.StringIds.offline_error_database));
            DownloadRegistry.checkedIds.remove(libraryId);
            loading = false;
            return -1;
        }

        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        int rootLocation = cursor.getInt(3);
        cursor.close();

        String rootDir = OfflineUtils.getOfflineDir(context, rootLocation) + "/" + path;

        ContentMetadata parcel = new ContentMetadata();
        if (!parcel.loadManifest(rootDir)) {
            DownloadRegistry.paths.add(context.getString(
                    AppResources.StringIds.offline_error_load_pmparcel));
            DownloadRegistry.checkedIds.remove(libraryId);
            loading = false;
            return -1;
        }

        String mediaUrl = parcel.getMediaUrl();
        if (TextUtils.isEmpty(mediaUrl)
                || !new File(StorageUtils.canonicalPath(rootDir + "/" + mediaUrl)).exists()) {
            DownloadRegistry.paths.add(context.getString(
                    AppResources.StringIds.offline_error_get_media_url));
            DownloadRegistry.checkedIds.remove(libraryId);
            loading = false;
            return -1;
        }
        String file = StorageUtils.canonicalPath(rootDir + "/" + mediaUrl);
        String licenseUrl = parcel.getLicenseUrl();
        if (!TextUtils.isEmpty(licenseUrl)) {
            long remaining = OfflineLicenseUtils.getEffectiveRemainingSec(context, universalName, revision);
            // A stored license is reused when its effective remaining seconds are not zero,
            // Long.MIN_VALUE or Long.MIN_VALUE + 1. In that case nothing is downloaded or written.
            if (0 != remaining
                    && Long.MIN_VALUE != remaining && -9223372036854775807L != remaining) {
                DownloadRegistry.checkedIds.remove(libraryId);
                loading = false;
                return libraryId;
            }

            Long expireAt = parcel.getLicenseUrlExpiry();
            // The manifest's license URL expiry is compared as epoch milliseconds with now. A
            // missing or past expiry fails without a download, but the attempt time is still
            // written.
            if (null == expireAt || expireAt < (new Date()).getTime()) {
                DownloadRegistry.paths.add(context.getString(
                        AppResources.StringIds.offline_error_get_license));
                DownloadRegistry.checkedIds.remove(libraryId);
                markLicenseUpdated(db, universalName, revision);
                loading = false;
                return -1;
            }

            String keysetId = OfflineLicenseUtils.downloadLicenseFromManifest(context, file,
                    licenseUrl);
            if (null == keysetId) {
                DownloadRegistry.paths.add(context.getString(
                        AppResources.StringIds.offline_error_get_license));
                DownloadRegistry.checkedIds.remove(libraryId);
                markLicenseUpdated(db, universalName, revision);
                loading = false;
                return -1;
            }
            // pair.first and pair.second become remaining_time and purchase_time, and one
            // timestamp fills both licensed_date and update_date.
            Pair pair = OfflineLicenseUtils.getLicenseDuration(context, licenseUrl,
                    keysetId);
            Date now = new Date();
            db.execSQL("replace into license(universal_name, revision, keyset_id, licensed_date"
                            + ", remaining_time, purchase_time, update_date) "
                            + "values(?, ?, ?, ?, ?, ?, ?);",
                    new String[]{universalName, revision,
                            keysetId, StorageUtils.formatDateTime(now), String.valueOf(pair.first),
                            String.valueOf(pair.second), StorageUtils.formatDateTime(now), });
        } else {
            Date now = new Date();
            // Without a license URL, remaining_time and purchase_time are stored as Long.MAX_VALUE
            // in text form and keyset_id is left out.
            db.execSQL("replace into license(universal_name, revision, licensed_date"
                            + ", remaining_time, purchase_time, update_date) "
                            + "values(?, ?, ?, ?, ?, ?);",
                    new String[]{universalName, revision, StorageUtils.formatDateTime(now),
                    "9223372036854775807", "9223372036854775807",
                            StorageUtils.formatDateTime(now), });
        }
        DownloadRegistry.checkedIds.remove(libraryId);
        loading = false;
        return libraryId;
    }
}
