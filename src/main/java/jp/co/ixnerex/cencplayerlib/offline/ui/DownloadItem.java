/*
 * Builds the display state of one download-list row from a single row of the library table. The
 * constructor queries the row by _id. For statuses 1–4 it reads the content manifest to find the
 * media file, DRM type, title and thumbnail. It then maps the status and cause codes to flags and
 * a localized message, and formats the size and progress text. Thumbnails are shared through
 * BitmapCache, and live progress from DownloadRegistry takes precedence over the stored downloaded
 * size. The fields are package-private and are read directly by the list adapter.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.AppResources.Dimens;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.BitmapCache;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * ダウンロードリストのデータベース上のデータ格納用クラスです。
 */
public final class DownloadItem {
    // ライブラリテーブルの_id
    int libraryId;

    // DRMメディアデータの種別
    StorageUtils.MediaType drmType;

    // メディアファイルのパス
    private String filePath;

    // コンテンツ名とリビジョン
    String universalName, revision;

    // 状態フラグ
    boolean preparing, errored, incomplete, deleted, selected;

    // 2GBの制限による保留・キャンセルのフラグ
    boolean limit2gbPending, limit2gbCanceled;

    // 4GBの制限のフラグ
    boolean limit4gb;

    // 表示用データ
    String title, date, message, sizeText;
    /**
     * Whole percent from 0 to 100, truncated from the computed percentage; stays 0 when the total
     * size is 0 or the status is outside 1–4.
     */
    int progress;
    String rateText;
    /**
     * noThumbnail is a placeholder shared by all items; thumbnail starts as that placeholder and
     * is replaced only when the manifest loads.
     */
    Bitmap thumbnail, noThumbnail;

    /**
     * License retake URL taken from the manifest; stays empty when no manifest is read.
     */
    String contentLocation;

    // 有効期限切れフラグ
    boolean expired;

    /**
     * Defaults are set first, so if no row matches libraryId, every text is empty and every flag
     * is false. The database query runs synchronously on the calling thread.
     */
    public DownloadItem(final Context context, final int libraryId) {
        drmType = StorageUtils.MediaType.OTHER;
        filePath = "";
        universalName = "";
        revision = "";
        preparing = false;
        errored = false;
        incomplete = false;
        deleted = false;
        limit2gbPending = false;
        limit2gbCanceled = false;
        limit4gb = false;
        title = "";
        date = "";
        message = "";
        sizeText = "";
        progress = 0;
        rateText = "";
        contentLocation = "";
        expired = false;
        this.libraryId = libraryId;
        selected = false;
        BitmapCache.getInstance(context);
        noThumbnail = BitmapCache.getBitmap("no_thumbnail");
        // The placeholder is decoded once and cached under "no_thumbnail". Its size is the smaller
        // of the library-row and download-row dimensions, so one bitmap fits both lists; for
        // example, widths of 120 and 96 give 96.
        if (noThumbnail == null) { // 初回はロードしてキャッシュする
            Resources res = context.getResources();
            int width = Math.min(
                    res.getDimensionPixelSize(Dimens.offline_library_row_image_width),
                    res.getDimensionPixelSize(Dimens.offline_download_row_image_width));
            int height = Math.min(
                    res.getDimensionPixelSize(Dimens.offline_library_row_image_height),
                    res.getDimensionPixelSize(Dimens.offline_download_row_image_height));
            noThumbnail = OfflineUtils.decodeThumbnail(context,
                    width, height, "", "", StringIds.offline_no_image);
            BitmapCache.getInstance(context);
            BitmapCache.putBitmap("no_thumbnail", noThumbnail);
        }
        thumbnail = noThumbnail;
        int status, cause;

        // Columns are selected in a fixed order, and the getX indexes 0–9 below depend on that
        // order.
        Cursor cursor = OfflineDatabaseHelper.getInstance(context).getWritableDatabase()
                .rawQuery("select universal_name, revision, path, status, location," +
                " title, total_size, downloaded_size, downloaded_date, cause" +
                " from library where _id=?;", new String[]{String.valueOf(libraryId)});
        // With no matching row, the constructor skips straight to closing the cursor; status and
        // cause are only read inside this block.
        if (cursor.moveToFirst()) {
            universalName = cursor.getString(0);
            revision = cursor.getString(1);
            String path = cursor.getString(2);
            status = cursor.getInt(3);
            int location = cursor.getInt(4);
            title = cursor.getString(5);
            long totalSize = cursor.getLong(6);
            long downloadedSize = cursor.getLong(7);
            String downloadedDate = cursor.getString(8);
            cause = cursor.getInt(9);

            // Content directory is the offline directory for the stored location plus the stored
            // relative path.
            String dataPath = OfflineUtils.getOfflineDir(context, location)
                    + "/" + path;
            // Only statuses 1–4 read the manifest. Status 0 (preparing), status 5 (deleted) and
            // any other value skip the manifest, the date and the completion check.
            if (status > 0 && status <= 4) {

                // コンテンツ情報の読み込み
                ContentMetadata parcel = new ContentMetadata();
                // If the manifest fails to load, filePath stays empty, drmType stays OTHER and the
                // placeholder thumbnail is kept. The date and the status-3 check still run.
                if (parcel.loadManifest(dataPath)) {
                    ContentMetadataHelper.ContentMetadata video = null;

                    filePath = dataPath + "/" + parcel.getMediaUrl();
                    filePath = StorageUtils.canonicalPath(filePath);

                    drmType = StorageUtils.detectMediaType(context, filePath,
                            parcel.getMediaType());
                    // Only WSDCF content loads the extra metadata, which serves as a fallback for
                    // the title and thumbnail.
                    if (StorageUtils.MediaType.WSDCF == drmType) {
                        video = ContentMetadataHelper.loadMetadata(context, libraryId);
                    }

                    contentLocation = parcel.getLicenseRetakeUrl();

                    // Once the manifest loads, the database title is replaced. The order is the
                    // manifest title, then the WSDCF display title, then an empty string if the
                    // result is null.
                    title = parcel.getPrimaryText("title");
                    if (TextUtils.isEmpty(title) && video != null) {
                        title = video.getDisplayTitle();
                    }
                    if (title == null) {
                        title = "";
                    }
                    // サムネイル取得
                    String thumbPath = parcel.getPrimaryText("thumbnail_url");
                    // The fallback thumbnail uses the second icon path segment under "images/";
                    // for example, segments {"x", "a.png"} give "images/a.png".
                    if (TextUtils.isEmpty(thumbPath) && video != null) {
                        String[] segments = video.getIconPathSegments();
                        if (segments != null) {
                            thumbPath = "images/" + segments[1];
                        }
                    }
                    // The cache key combines name and revision, for example "abc_3", so a new
                    // revision decodes its own thumbnail.
                    String key = universalName + "_" + revision;
                    BitmapCache.getInstance(context);
                    thumbnail = BitmapCache.getBitmap(key);
                    if (thumbnail == null) { // 初回はロード
                        Resources res = context.getResources();
                        int width = Math.min(
                                res.getDimensionPixelSize(Dimens.offline_library_row_image_width),
                                res.getDimensionPixelSize(Dimens.offline_download_row_image_width));
                        int height = Math.min(
                                res.getDimensionPixelSize(Dimens.offline_library_row_image_height),
                                res.getDimensionPixelSize(Dimens.offline_download_row_image_height));
                        thumbnail = OfflineUtils.decodeThumbnail(context,
                                width, height, dataPath, thumbPath, StringIds.offline_no_image);
                        BitmapCache.getInstance(context);
                        BitmapCache.putBitmap(key, thumbnail);
                    }
                }
                // An empty stored download date is shown as the current time.
                if (downloadedDate.isEmpty()) {
                    downloadedDate = StorageUtils.formatDateTime(new Date());
                }
                date = downloadedDate;

                // A completed download (status 3) is checked again against the disk. A missing
                // media URL or file becomes status 4 with cause 1, and an unstable manifest
                // becomes status 4 with cause 2. A failed manifest load leaves filePath empty, so
                // it also ends up as cause 1. These changes are local and are not written back to
                // the table.
                if (3 == status) {
                    if (TextUtils.isEmpty(parcel.getMediaUrl()) ||
                            !new File(filePath).exists()) { // メディアファイルがない
                        status = 4;
                        cause = 1;
                    } else if (!parcel.isStable()) { // データが壊れている
                        status = 4;
                        cause = 2;
                    }
                }
            }
            int resId;
            // Status 0 means preparing, and cause 12 turns it into a 2GB-limit pending state.
            // Statuses 1 and 2 are pending. Status 3 sets errored, which hides the progress bar.
            // Status 5 means deleted. Any other status, including 4, is an error whose message
            // depends on the cause.
            switch (status) {
                case 0:
                    preparing = true;
                    if (12 == cause) {
                        resId = StringIds.offline_message_2gb_limit_pending;
                        limit2gbPending = true;
                    } else {
                        resId = StringIds.offline_message_preparing;
                    }
                    break;
                case 1:
                case 2:
                    resId = StringIds.offline_message_pending;
                    break;
                case 3:
                    errored = true;
                    resId = StringIds.offline_message_download_completed;
                    break;
                case 5:
                    errored = true;
                    incomplete = true;
                    deleted = true;
                    resId = StringIds.offline_message_deleted;
                    break;
                default:
                    errored = true;
                    incomplete = true;
                    switch (cause) {
                        case 19:
                            resId = StringIds.offline_error_aborted_by_the_system;
                            break;
                        case 10:
                            resId = StringIds.offline_message_system_error;
                            break;
                        case 11:
                            resId = StringIds.offline_message_out_of_disk_space;
                            break;
                        case 1:
                            resId = StringIds.offline_message_file_not_found;
                            break;
                        case 2:
                            resId = StringIds.offline_message_broken_data;
                            break;
                        // Causes 12 and 13 set the message directly and set resId to 0, so the
                        // lookup after the switch leaves the message untouched.
                        case 12:
                            message = context.getString(
                                    StringIds.offline_message_2gb_limit_canceled);
                            limit2gbCanceled = true;
                            resId = 0;
                            break;
                        case 13:
                            message = context.getString(StringIds.offline_message_4gb_limit);
                            limit4gb = true;
                            resId = 0;
                            break;
                        default:
                            resId = StringIds.offline_message_unknown_error;
                            break;
                    }
            }
            if (resId != 0) {
                message = context.getString(resId);
            }
            // Status 0 shows no size and "0.0%". Statuses 3 and 5 show only the total size. All
            // other statuses show "downloaded / total".
            if (status == 0) {
                sizeText = "";
                rateText = "0.0%";
            } else if (3 != status &&
                    5 != status) {
                Pair p = DownloadRegistry.progressMap.get(this.libraryId);
                // The live byte count in DownloadRegistry.progressMap overrides the stored size,
                // and the percentage below uses this same value.
                downloadedSize = (p != null ? (Long) p.first : downloadedSize);
                sizeText = StorageUtils.formatBytes(downloadedSize, 2) + " / " +
                        StorageUtils.formatBytes(totalSize, 2);
            } else {
                sizeText = StorageUtils.formatBytes(totalSize, 2);
            }

            if (status > 0 && status <= 4) {
                // A zero total size skips the division, so progress stays 0 and rateText keeps its
                // prior value. For example, 37.86 gives progress 37 and "37.8%", because the
                // scale-1 rounding goes toward zero. Converting the double through String.valueOf
                // avoids BigDecimal's exact binary expansion.
                if (0L != totalSize) {
                    double percent = StorageUtils.percentage(downloadedSize, totalSize);
                    progress = (int) percent;
                    rateText = new BigDecimal(String.valueOf(percent))
                            .setScale(1, RoundingMode.DOWN).toPlainString() + "%";
                }
                // For WSDCF content, the content description replaces the status message. For MPD
                // content, the item is expired when the remaining license seconds are 0 or equal
                // -9223372036854775807. Other DRM types keep expired false.
                if (StorageUtils.MediaType.WSDCF == drmType) {
                    message = ContentMetadataHelper.getContentDescription(context, filePath);
                    expired = false;
                } else if (StorageUtils.MediaType.MPD == drmType) {
                    long remaining = OfflineLicenseUtils.getEffectiveRemainingSec(context,
                            universalName, revision);
                    expired = (0L == remaining || -9223372036854775807L == remaining);
                }
            }
        }
        cursor.close();
    }
}
