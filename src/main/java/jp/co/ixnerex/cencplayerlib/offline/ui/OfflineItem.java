/*
 * Builds the display state for one downloaded item from its row in the library table, queried by
 * _id. The constructor first sets every field to an empty default and resolves a shared
 * placeholder thumbnail. When the row exists, it loads the content manifest from the item's
 * directory to fill the media path, type, title, subtitle, license URL and thumbnail. It then
 * derives statusText, expired, hasError and the 2GB and 4GB flags from the stored status and
 * cause, from checks of the media file on disk and, for MPD content, from the remaining license
 * times. Thumbnails are shared through BitmapCache, so repeated constructions for the same content
 * reuse one decoded bitmap.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import static jp.co.ixnerex.cencplayerlib.offline.AppResources.dimen.offline_download_row_image_height;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.dimen.offline_download_row_image_width;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.dimen.offline_library_row_image_height;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.dimen.offline_library_row_image_width;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_error_aborted_by_the_system;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_menu_builtin_storage_msg;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_menu_sd_card;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_2gb_limit_canceled;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_4gb_limit;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_broken_data;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_file_not_found;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_out_of_disk_space;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_system_error;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_message_unknown_error;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_no_image;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_acquisition_failure;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_expiration;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_expired;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_license;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_location;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_never_expire;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_not_acquired;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_status_size;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.core.BitmapCache;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * Download item with detail information.
 */
public final class OfflineItem {
    /**
     * Download ID.
     */
    int downloadId;

    /**
     * True to show the no-thumbnail image.
     */
    boolean useNoThumbnail;

    /**
     * Default image for no thumbnail.
     */
    Bitmap noThumbnailBitmap;

    /**
     * Thumbnail Bitmap.
     */
    Bitmap thumbnail;

    /**
     * Downloaded date.
     */
    String downloadedDate;

    /**
     * Content media type.
     */
    StorageUtils.MediaType type;

    /**
     * Path of the media file.
     */
    String manifestPath;

    /**
     * Primary content universal name.
     */
    String universalName;

    /**
     * Primary content revision.
     */
    String revision;

    /**
     * Downloaded storage.
     */
    int location;

    /**
     * Localized label for the location.
     */
    String locationLabel;

    /**
     * Error flag.
     */
    boolean hasError;

    /**
     * True if 2GB limit reached.
     */
    boolean limit2GbReached;

    /**
     * True if 4GB limit reached.
     */
    boolean limit4GbReached;

    /**
     * Offline content directory.
     */
    String contentDir;

    /**
     * Primary content title.
     */
    String title;

    /**
     * Primary content subtitle.
     */
    String subtitle;

    /**
     * Status description text.
     */
    String statusText;

    /**
     * File size text.
     */
    String sizeText;

    /**
     * Expired flag.
     */
    boolean expired;

    /**
     * Content URL.
     */
    String contentUrl;

    /**
     * The Constructor.
     * @param context the Context object.
     * @param downloadId the download ID.
     * @param displayLocationLabel true to output including location label.
     */
    public OfflineItem(Context context, int downloadId, boolean displayLocationLabel) {
        // These defaults are what a caller sees when no row matches downloadId: empty strings, a
        // null locationLabel, OTHER type, no error and not expired.
        this.type = StorageUtils.MediaType.OTHER;
        this.manifestPath = "";
        this.universalName = "";
        this.revision = "";
        this.location = 0;
        this.locationLabel = null;
        this.hasError = false;
        this.limit2GbReached = false;
        this.limit4GbReached = false;
        this.contentDir = "";
        this.title = "";
        this.subtitle = "";
        this.statusText = "";
        this.sizeText = "";
        this.downloadedDate = "";
        this.contentUrl = "";
        this.expired = false;

        this.downloadId = downloadId;
        useNoThumbnail = false;

        BitmapCache.getInstance(context);
        // The placeholder is stored under the fixed key "no_thumbnail", so it is decoded only on
        // the first cache miss and is then shared by every item.
        noThumbnailBitmap = BitmapCache.getBitmap("no_thumbnail");
        if (noThumbnailBitmap == null) {
            Resources resources = context.getResources();
            // Width and height are each the smaller of the library-row and download-row
            // dimensions, so one cached bitmap fits both lists; for example, widths of 120 and 96
            // px give 96.
            int thumbWidth =
                    Math.min(resources.getDimensionPixelSize(offline_library_row_image_width),
                            resources.getDimensionPixelSize(offline_download_row_image_width));
            int thumbHeight =
                    Math.min(resources.getDimensionPixelSize(offline_library_row_image_height),
                            resources.getDimensionPixelSize(offline_download_row_image_height));

            noThumbnailBitmap = OfflineUtils.decodeThumbnail(context, thumbWidth, thumbHeight, "", "",
                    offline_no_image);

            BitmapCache.getInstance(context);
            BitmapCache.putBitmap("no_thumbnail", noThumbnailBitmap);
        }

        // The item shows the placeholder until the manifest supplies a real thumbnail, and keeps
        // it if the row or the manifest is missing.
        thumbnail = noThumbnailBitmap;

        SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        // The column order in this select fixes the indexes 0 to 8 read below; adding or
        // reordering columns must keep them in step.
        Cursor cursor = database.rawQuery(
                "select universal_name, revision, path, status, location, title, downloaded_size,"
                        + " downloaded_date, cause from library where _id=?;",
                new String[]{String.valueOf(downloadId)});

        if (cursor.moveToFirst()) {
            String name = cursor.getString(0);
            String rev = cursor.getString(1);
            // A blank stored path gets a random directory name, so contentDir never resolves to
            // the bare offline root followed by a slash.
            String relativeDir = cursor.getString(2).trim();
            if (TextUtils.isEmpty(relativeDir)) {
                // Random directory name if the path is empty.
                relativeDir = UUID.randomUUID().toString();
            }
            int status = cursor.getInt(3);
            int storageLocation = cursor.getInt(4);
            String contentTitle = cursor.getString(5);
            long downloadedSize = cursor.getLong(6);
            String date = cursor.getString(7);
            int cause = cursor.getInt(8);

            universalName = name;
            revision = rev;
            location = storageLocation;
            // The stored title survives only if the manifest fails to load; a loaded manifest
            // replaces it below, even with an empty string.
            title = contentTitle;
            // The int location selects the storage root through OfflineUtils; the value 0 later
            // also selects the built-in storage label.
            contentDir = OfflineUtils.getOfflineDir(context, location) + "/" + relativeDir;

            if (displayLocationLabel) {
                // Any location other than 0 is labelled as SD card; when displayLocationLabel is
                // false the label stays null and LibraryAdapter hides the line.
                locationLabel = context.getString(offline_status_location) + " " +
                        context.getString(0 == location ?
                                offline_menu_builtin_storage_msg : offline_menu_sd_card);
            }

            ContentMetadata parcel = new ContentMetadata();
            // Every manifest-derived field, including manifestPath and type, is filled only when
            // loadManifest succeeds; otherwise manifestPath stays empty, and a status-3 row then
            // fails the file check below.
            if (parcel.loadManifest(contentDir)) {
                String mediaPath = parcel.getMediaUrl();
                // Joins the relative media URL to the content directory and canonicalizes the
                // result, which is the form used both for type detection and for the existence
                // check below.
                String path = StorageUtils.canonicalPath(contentDir + "/" + mediaPath);
                manifestPath = path;
                type = StorageUtils.detectMediaType(context, path, parcel.getMediaType());

                ContentMetadataHelper.ContentMetadata metadata = null;
                if (StorageUtils.MediaType.WSDCF == type) {
                    // Extra metadata is read only for WSDCF content and serves only as a fallback
                    // for the title and thumbnail.
                    metadata = ContentMetadataHelper.loadMetadata(context, downloadId);
                }

                contentUrl = parcel.getLicenseRetakeUrl();
                title = parcel.getPrimaryText("title");
                if (TextUtils.isEmpty(title) && null != metadata) {
                    title = metadata.getDisplayTitle();
                }
                // Within this branch the title ends up as the manifest title, else the metadata
                // display title, else the empty string; it is never null after this point.
                if (null == title) {
                    title = "";
                }
                // Unlike title, subtitle gets no null fallback; LibraryAdapter hides a null or
                // empty subtitle.
                subtitle = parcel.getPrimaryText("subtitle");

                String thumbnailUrl = parcel.getPrimaryText("thumbnail_url");
                if (TextUtils.isEmpty(thumbnailUrl) && null != metadata) {
                    String[] iconPathSegments = metadata.getIconPathSegments();
                    if (null != iconPathSegments) {
                        // The icon file name is taken from the second element of the segment array
                        // and prefixed with images/, so the array needs at least two elements
                        // here.
                        thumbnailUrl = "images/" + iconPathSegments[1];
                    }
                }

                // Thumbnails are cached per universal name and revision, so name a with revision 3
                // uses key "a_3"; a new revision decodes its own image, while items of one
                // revision share it.
                String cacheKey = universalName + "_" + revision;
                BitmapCache.getInstance(context);
                thumbnail = BitmapCache.getBitmap(cacheKey);
                if (null == thumbnail) {
                    Resources resources = context.getResources();
                    int thumbWidth =
                            Math.min(resources.getDimensionPixelSize(offline_library_row_image_width),
                                    resources.getDimensionPixelSize(offline_download_row_image_width));
                    int thumbHeight =
                            Math.min(resources.getDimensionPixelSize(offline_library_row_image_height),
                                    resources.getDimensionPixelSize(offline_download_row_image_height));

                    // Uses the same bounding size as the placeholder; whatever decodeThumbnail
                    // returns is cached under the content key, so later items skip decoding.
                    thumbnail = OfflineUtils.decodeThumbnail(
                            context, thumbWidth, thumbHeight, contentDir, thumbnailUrl,
                            offline_no_image);

                    BitmapCache.getInstance(context);
                    BitmapCache.putBitmap(cacheKey, thumbnail);
                }
            }

            // Size and date are filled whether or not the manifest loaded.
            sizeText = context.getString(offline_status_size) + " " +
                    StorageUtils.formatBytes(downloadedSize, 0);
            downloadedDate = date;

            // A missing media file (cause 1) or broken data (cause 2) turns the item into an error.
            if (3 == status) {
                // Only status 3 is checked against the disk; an empty media URL covers a manifest
                // that failed to load, and the stability check runs only when the file exists.
                if (TextUtils.isEmpty(parcel.getMediaUrl())
                        || !(new File(manifestPath)).exists()) {
                    // Changing the status to 4 moves the row out of the status-3 branch below, so
                    // the cause set here chooses its error text.
                    status = 4;
                    cause = 1;
                } else if (!parcel.isStable()) {
                    status = 4;
                    cause = 2;
                }
            }

            // With status 3, only WSDCF and MPD content get status text; any other type leaves
            // statusText empty and expired false.
            if (3 == status) {
                if (StorageUtils.MediaType.WSDCF == type) {
                    statusText = ContentMetadataHelper.getContentDescription(context, manifestPath);
                    expired = false;
                } else if (StorageUtils.MediaType.MPD == type) {
                    // DRM licensing status.
                    Pair<Long, Long> times = OfflineLicenseUtils.getLicenseRemaining(
                            context, universalName, revision);
                    long durationSec = times.first;
                    long renewalSec = times.second;
                    // If either value is zero, every branch below is skipped and the item is
                    // marked expired.
                    if (0L != durationSec && 0L != renewalSec) {
                        // Marker pairs are matched first: MIN with MIN, MIN with MAX, MAX with
                        // MAX, then one side MAX with a real value on the other; a finite pair
                        // falls through to the negative-renewal and comparison cases.
                        if (Long.MIN_VALUE == durationSec && Long.MIN_VALUE == renewalSec) {
                            statusText = context.getString(offline_status_license) + " " +
                                    context.getString(offline_status_not_acquired);
                        } else if (Long.MIN_VALUE == durationSec && Long.MAX_VALUE == renewalSec) {
                            expired = true;
                            statusText = context.getString(offline_status_license) + " " +
                                    context.getString(offline_status_acquisition_failure);
                        } else if (Long.MAX_VALUE == durationSec && Long.MAX_VALUE == renewalSec) {
                            statusText = context.getString(offline_status_expiration) + " " +
                                    context.getString(offline_status_never_expire);
                        } else if (Long.MAX_VALUE == durationSec && Long.MAX_VALUE != renewalSec) {
                            // The duration is unlimited, so only the renewal countdown is shown.
                            statusText = context.getString(offline_status_expiration) + " " +
                                    StorageUtils.formatRemainingTime(context, renewalSec);
                        } else if (Long.MAX_VALUE != durationSec && Long.MAX_VALUE == renewalSec) {
                            // Renewal is unlimited, so the text shows the expiry date as now plus
                            // durationSec, cut to the first 16 characters of the formatted string;
                            // durationSec 86400 gives the date one day ahead.
                            statusText = context.getString(offline_status_expiration) + " " +
                                    StorageUtils.formatDateTime(
                                            new Date((new Date()).getTime() + durationSec * 1000L))
                                            .substring(0, 16);
                        } else if (0L > renewalSec) {
                            // A negative renewal is made positive before use; for example, -3600
                            // becomes 3600 seconds.
                            renewalSec *= -1L;
                            // Multi-Window for Android 7.0+.
                            boolean notMultiWindow;
                            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                                // On Android 7.0 and later this branch needs context to be an
                                // Activity, or the cast throws ClassCastException.
                                notMultiWindow = !((Activity) context).isInMultiWindowMode();
                            } else {
                                notMultiWindow = true;
                            }
                            // Date and remaining time together on landscape outside multi-window.
                            Configuration configuration = context.getResources().getConfiguration();
                            if (notMultiWindow &&
                                    Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                                statusText = context.getString(offline_status_expiration) + " " +
                                        StorageUtils.formatDateTime(
                                                new Date((new Date()).getTime() + durationSec * 1000L))
                                                .substring(0, 16) + " (" +
                                        StorageUtils.formatRemainingTime(context, renewalSec) + ")";
                            } else if (durationSec <= renewalSec) {
                                // Otherwise the nearer limit is shown: durationSec 3600 with
                                // renewalSec 7200 shows the date one hour ahead, and 86400 with
                                // 3600 shows the one-hour countdown.
                                statusText = context.getString(offline_status_expiration) + " " +
                                        StorageUtils.formatDateTime(
                                                new Date((new Date()).getTime() + durationSec * 1000L))
                                                .substring(0, 16);
                            } else {
                                statusText = context.getString(offline_status_expiration) + " " +
                                        StorageUtils.formatRemainingTime(context, renewalSec);
                            }
                        } else if (durationSec <= renewalSec) {
                            // The same nearer-limit choice applies to a finite pair with
                            // non-negative renewal, without the landscape variant.
                            statusText = context.getString(offline_status_expiration) + " " +
                                    StorageUtils.formatDateTime(
                                            new Date((new Date()).getTime() + durationSec * 1000L))
                                            .substring(0, 16);
                        } else {
                            statusText = context.getString(offline_status_expiration) + " " +
                                    StorageUtils.formatRemainingTime(context, renewalSec);
                        }
                    } else {
                        // Both the expired flag and the expired text are set, but hasError stays
                        // false.
                        expired = true;
                        statusText = context.getString(offline_status_expiration) + " " +
                                context.getString(offline_status_expired);
                    }
                }
            } else {
                // Every status other than 3, including one changed to 4 above, counts as an error:
                // the item is both expired and failed, and cause selects the message.
                expired = true;
                hasError = true;
                if (10 == cause) {
                    statusText = context.getString(offline_message_system_error);
                } else if (11 == cause) {
                    statusText = context.getString(offline_message_out_of_disk_space);
                } else if (1 == cause) {
                    statusText = context.getString(offline_message_file_not_found);
                } else if (2 == cause) {
                    statusText = context.getString(offline_message_broken_data);
                } else if (19 == cause) {
                    statusText = context.getString(offline_error_aborted_by_the_system);
                } else if (12 == cause) {
                    statusText = context.getString(offline_message_2gb_limit_canceled);
                    // Only causes 12 and 13 set a limit flag, which lets callers tell these two
                    // errors apart from the rest.
                    limit2GbReached = true;
                } else if (13 == cause) {
                    statusText = context.getString(offline_message_4gb_limit);
                    limit4GbReached = true;
                } else {
                    // Any cause without its own branch, including 0, falls back to the
                    // unknown-error text.
                    statusText = context.getString(offline_message_unknown_error);
                }
            }
        }

        // Reached whether or not a row matched.
        cursor.close();
    }
}
