/*
 * Downloads one library row for DownloadService. The constructor copies the row snapshot
 * (CursorData), and run() polls the shared DownloadRegistry flags and hands over to the inherited
 * run. doWork then loads the manifest, fetches the segments listed in the work directory's
 * download info, marks the manifest stable, obtains a license and sets the row's status to 3.
 * Progress reaches the service in two ways: through a listener registered with OfflineDownloader
 * in waitForResume and removed after the inherited run, and through direct service.onProgress
 * calls in downloadSegments. Each outcome is written back to the library table: status 1 via
 * setPending, status 4 with a cause via handleFailure, status 3 on success. The static queries
 * select status=1 rows in _id order for DownloadService.enqueue.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public class DownloadRunnable extends Runner
{
    private static final String TAG = DownloadRunnable.class.getSimpleName();

    /**
     * Snapshot of one library row, filled from the columns chosen by queryNextEntry and
     * queryAllEntries; it is Serializable so DownloadService.enqueue can pass it as an Intent
     * extra.
     */
    public static class CursorData implements Serializable
    {
        public int id;
        String universalName;
        String revision;
        String path;
        int location;
        long totalSize;
    }

    private final DownloadService service;
    private final boolean debug;
    private final Context context;
    private final SQLiteDatabase database;
    /**
     * Step size, in percent, by which downloadSegments raises its target (rateRef) on each pass of
     * the outer loop.
     */
    private final int downloadPerRatio;
    /**
     * Percentage that rateRef must reach before playback is allowed; it is not final because the
     * constructor clamps it into 1..100.
     */
    private int playbackThreshold;

    private final OfflineDownloader.ProgressListener progressListener;
    private final OfflineDownloader segmentCache;

    private ContentMetadata manifest;
    private StorageUtils.MediaType streamType = StorageUtils.MediaType.OTHER;

    private final int libraryId;
    private final String universalName;
    private final String revision;
    private final String path;
    private final int location;
    private final long totalSize;
    /**
     * Latest byte count for the entry, set both by listener callbacks and by re-measuring the
     * files on disk; setPending and the download loop persist it.
     */
    private long downloadedSize;

    public DownloadRunnable(final DownloadService service, final CursorData cursorData)
    {
        this.service = service;
        context = service.getApplicationContext();
        debug = StorageUtils.isEnabled();
        downloadPerRatio = context.getResources().getInteger(R.integer.offline_download_per_ratio);
        playbackThreshold = context.getResources().getInteger(R.integer.offline_allow_playback_rate);
        // Out-of-range resource values fall back to 100, e.g. 0 or 150 become 100, so playback is
        // then allowed only on the step that reaches 100 percent.
        if (0 >= playbackThreshold || 100 < playbackThreshold)
        {
            playbackThreshold = 100;
        }
        libraryId = cursorData.id;
        universalName = cursorData.universalName;
        revision = cursorData.revision;
        path = cursorData.path;
        location = cursorData.location;
        totalSize = cursorData.totalSize;
        downloadedSize  = 0;

        segmentCache = new OfflineDownloader();
        // Forwards every OfflineDownloader progress event to onProgress, which drops events whose
        // id is not this entry's.
        progressListener = (id, downloaded, total) -> DownloadRunnable.this.onProgress(id, downloaded, total);
        database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns the lowest-_id row with status=1, or null when there is none. Columns are read by
     * position, so the select list and the getX indices must change together.
     */
    static CursorData queryNextEntry(final Context context)
    {
        final OfflineDatabaseHelper dbHelper = OfflineDatabaseHelper.getInstance(context);
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        final String sql = "select _id, universal_name, revision, path, location, total_size from library " +
                           "where status=1 " +
                           "order by _id limit 1;";
        final String[] params = new String[]{};
        final Cursor cursor = database.rawQuery(sql, params);
        CursorData ret = null;
        if (cursor.moveToNext())
        {
            final CursorData cd = new CursorData();
            cd.id = cursor.getInt(0);
            cd.universalName = cursor.getString(1);
            cd.revision = cursor.getString(2);
            cd.path = cursor.getString(3);
            cd.location = cursor.getInt(4);
            cd.totalSize = cursor.getLong(5);
            ret = cd;
        }
        cursor.close();
        return ret;
    }

    /**
     * Keeps downloadedSize current while downloadWithResume runs, so the downloaded_size update
     * after each call stores the latest reported bytes.
     */
    private void onProgress(int id, long downloaded, long total)
    {
        if (id == libraryId)
        {
            downloadedSize = downloaded;
            service.onProgress(libraryId, downloaded, total);
        }
    }

    /**
     * With isPause true (ten consecutive retryable errors), a missing network, or a non-Wi-Fi
     * network while mobile data is not allowed, sets the global stop and pause flags and returns
     * the row to pending. In every other case the row becomes status 4, and downloaded_date is
     * reset to create_date.
     */
    private void handleFailure(final boolean isPause)
    {
        boolean stopRequested = false;
        if (isPause)
        {
            final int currentNet = StorageUtils.getNetworkType(context);
            if (StorageUtils.NetworkType.NOT_CONNECTED == currentNet)
            {
                stopRequested = true;
            }
            else if ((!OfflineDownloader.isMobileNetworkAllowed(context)) && (StorageUtils.NetworkType.WIFI != currentNet))
            {
                stopRequested = true;
            }

            if (stopRequested)
            {
                DownloadRegistry.stopRequested = true;
                DownloadRegistry.pauseRequested = true;
                setPending();
            }
        }
        if (!stopRequested)
        {
            // The recorded text is lower-cased so a disk-full message in any case, e.g. "ENOSPC",
            // selects cause 11; any other text keeps cause 10.
            final String lastPath = DownloadRegistry.getLastPath().toLowerCase();
            int cause = 10;
            if (lastPath.contains("enospc") || lastPath.contains("not enough space"))
            {
                cause = 11;
            }

            // Clearing the recorded paths keeps this error text from deciding the cause of a later
            // failure.
            DownloadRegistry.clearPaths();
            database.execSQL(
                "update library set " +
                    "status=4, " +
                    "cause=?, " +
                    "downloaded_date=create_date " +
                "where _id=?;",
                new String[]{String.valueOf(cause), String.valueOf(libraryId)});
            service.showMessage(libraryId, "message_download_done");
        }
        else
        {
            DownloadRegistry.clearPaths();
        }
    }

    /**
     * On failure the row is marked failed and false is returned. On success the stream type is
     * derived from the canonical media URL and the declared type; checkLicense later acts only
     * when this is MPD.
     */
    private boolean loadManifest(final String offlineDirPath)
    {
        manifest = new ContentMetadata();
        if (!manifest.loadManifest(offlineDirPath))
        {
            handleFailure(false);
            return false;
        }
        streamType = StorageUtils.detectMediaType(
            context, StorageUtils.canonicalPath(manifest.getMediaUrl()), manifest.getMediaType());
        return true;
    }

    /**
     * Reads the segment plan (item to expected bytes) from the work directory. It fails when the
     * plan is empty or its sum differs from the row's total_size. If the files on disk already add
     * up to the total, it only records the completion date. Otherwise it downloads in steps of
     * downloadPerRatio percent until complete, returning false on any failure or pending exit.
     */
    private boolean downloadSegments(final String offlineDirPath, final String workDirPath)
    {
        HashMap<OfflineDownloader.DownloadItem, Long> downloadSegmentMap = OfflineDownloader.loadDownloadInfo(workDirPath);
        if (downloadSegmentMap.isEmpty())
        {
            handleFailure(false);
            return false;
        }

        final long totalSize = OfflineDownloader.totalSize(downloadSegmentMap);
        // A plan whose byte sum differs from the row's total_size, e.g. 1000 vs 1200, is treated
        // as a failed download rather than resumed.
        if (this.totalSize != totalSize)
        {
            handleFailure(false);
            return false;
        }

        // check the downloaded size
        HashMap<OfflineDownloader.DownloadItem, Long> currentSizeMap =
            OfflineDownloader.measureDownloadedSizes(downloadSegmentMap, offlineDirPath);
        downloadedSize = OfflineDownloader.totalSize(currentSizeMap);
        service.onProgress(libraryId, downloadedSize, this.totalSize);

        if (downloadedSize < this.totalSize)
        {
            // allow playback
            final OfflineDownloader.LibraryEntry libraryEntry =
                OfflineDownloader.queryLibraryEntry(context, libraryId);
            // The stored allow_playback flag is copied into the registry before the loop so the
            // threshold check below can tell whether playback was already announced.
            DownloadRegistry.playbackAllowedIds.put(libraryId, libraryEntry.allowPlayback);
            if (libraryEntry.allowPlayback)
            {
                service.showMessage(libraryId, "message_download_allow_playback");
            }

            // The guard keeps roundedPercentage from dividing by a zero total.
            if (0 != libraryEntry.totalSize)
            {
                final int roundedParcentage = StorageUtils.roundedPercentage(libraryEntry.downloadedSize, libraryEntry.totalSize, downloadPerRatio);
                DownloadRegistry.progressValues.put(libraryId, roundedParcentage);
                DownloadRegistry.progressMap.put(libraryId, new android.util.Pair<>(libraryEntry.downloadedSize, libraryEntry.totalSize));
            }

            // ----------------------------------------------------------
            // Download
            // ----------------------------------------------------------
            while (true)
            {
                // For every "downloadPerRatio" progress
                final int rateRef = Math.min(
                    StorageUtils.roundedPercentage(downloadedSize, this.totalSize, downloadPerRatio) + downloadPerRatio, 100);
                // rateRef is the rounded current percentage plus one step, capped at 100. For
                // example, with a step of 10 and a rounded value of 30 the target is 40; a rounded
                // value of 95 gives min(105, 100) = 100. errorCount restarts at zero for each new
                // target.
                boolean broken = false;
                int errorCount = 0;
                while (true)
                {
                    // Download all DownloadSegments
                    boolean checkAgain = false;
                    // A segment is fetched only while it is incomplete and below rateRef percent
                    // of its own size, so each pass brings every segment up toward the same
                    // target.
                    for (HashMap.Entry<OfflineDownloader.DownloadItem, Long> entry : downloadSegmentMap.entrySet())
                    {
                        final long size = Long.valueOf(entry.getValue());
                        final Long current = currentSizeMap.get(entry.getKey());
                        // A segment missing from the measured map ends the download as a failure.
                        if (current == null)
                        {
                            handleFailure(false);
                            return false;
                        }

                        // rateRef: target (split) percentage of progress.
                        // compare to split percentage of current
                        if (rateRef > StorageUtils.percentage(current, size) &&
                            current < size)
                        {
                            final String destinationPath = offlineDirPath + "/" + entry.getKey().destinationPath;
                            // download file
                            final int error = OfflineDownloader.downloadWithResume(
                                context, entry.getKey().sourceUrl, destinationPath, size, current,
                                libraryId, downloadedSize, this.totalSize, rateRef);
                            // Written after every call, even a failed one, so the row keeps the
                            // byte count the listener last reported.
                            database.execSQL(
                                "update library set " +
                                    "downloaded_size=? " +
                                "where _id=?;",
                                new String[]{String.valueOf(downloadedSize), String.valueOf(libraryId)});
                            // Only return codes 0 to 3 are acted on. 0 resets the retry count, 1
                            // waits and retries, 2 returns the row to pending, and 3 ends without
                            // a status update. Other codes move on to the next segment.
                            if (0 == error)
                            {
                                errorCount = 0;
                            }
                            else if (1 == error)
                            {
                                // Ten results of 1 in a row, with no 0 between them, hand over to
                                // handleFailure(true); a 0 after nine failures resets the count.
                                if (10 <= ++errorCount)
                                {
                                    handleFailure(true);
                                    return false;
                                }
                                service.showMessage(libraryId, "message_download_retry_waiting");
                                StorageUtils.sleepQuietly(3000);
                                // After the 3-second wait the pass restarts with the same rateRef
                                // and a fresh measurement from disk.
                                checkAgain = true;
                                break;
                            }
                            else if (2 == error)
                            {
                                setPending();
                                return false;
                            }
                            else if (3 == error)
                            {
                                broken = true;
                                break;
                            }
                        }
                    }
                    if (broken)
                    {
                        return false;
                    }

                    // Sizes are re-read from disk after each pass, so the next target and the
                    // completion check rely on file sizes rather than on listener values.
                    currentSizeMap =
                        OfflineDownloader.measureDownloadedSizes(downloadSegmentMap, offlineDirPath);
                    downloadedSize = OfflineDownloader.totalSize(currentSizeMap);

                    if (checkAgain)
                    {
                        continue;
                    }

                    // ---------------------------------------------------------
                    // if downloaded successfully, check another percentage
                    // ---------------------------------------------------------
                    if (rateRef >= playbackThreshold)
                    {
                        // Playback is announced and allow_playback=1 is persisted once per entry:
                        // the registry check skips the message and the update once the flag is
                        // true.
                        DownloadRegistry.progressValues.put(libraryId, rateRef);
                        final Boolean allowPlayback = DownloadRegistry.playbackAllowedIds.get(libraryId);
                        if (allowPlayback == null || !allowPlayback)
                        {
                            DownloadRegistry.playbackAllowedIds.put(libraryId, true);
                            service.showMessage(libraryId, "message_download_allow_playback");
                            database.execSQL(
                                "update library set " +
                                    "allow_playback=1 " +
                                "where _id=?;",
                                new String[]{String.valueOf(libraryId)});
                        }
                    }

                    // Completion is judged on re-measured bytes. When they reach the total, the
                    // current time and the full size are written and true is returned.
                    if (downloadedSize >= this.totalSize)
                    {
                        final Date downloadedDate = new Date();
                        database.execSQL(
                            "update library set " +
                                "downloaded_date=?, " +
                                "downloaded_size=? " +
                            "where _id=?;",
                            new String[]{StorageUtils.formatDateTime(downloadedDate), String.valueOf(this.totalSize), String.valueOf(libraryId)});
                        return true;
                    }
                    // Leaves the inner loop so the outer loop derives the next rateRef from the
                    // new downloadedSize.
                    break;
                } // while(true)
            }
        }
        else
        {
            // Everything was already on disk. The completion date is taken from
            // downloadinfo.json's modification time when that file exists and from now otherwise,
            // and playback is allowed outright.
            final Date downloadedDate;
            final String downloadInfo = workDirPath + "/downloadinfo.json";
            final File downloadInfoFile = new File(downloadInfo);
            if (downloadInfoFile.exists())
            {
                final long lastModified = downloadInfoFile.lastModified();
                downloadedDate = new Date(lastModified);
            }
            else
            {
                downloadedDate = new Date();
            }

            database.execSQL(
                "update library set " +
                    "downloaded_date=?, " +
                    "downloaded_size=?, " +
                    "allow_playback=1 " +
                "where _id=?;",
                new String[]{StorageUtils.formatDateTime(downloadedDate), String.valueOf(this.totalSize), String.valueOf(libraryId)});

            return true;
        }
    }

    /**
     * Like queryNextEntry, but returns every status=1 row in _id order, or an empty list when
     * there is none.
     */
    static ArrayList<CursorData> queryAllEntries(final Context context)
    {
        final OfflineDatabaseHelper dbHelper = OfflineDatabaseHelper.getInstance(context);
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        final String sql = "select _id, universal_name, revision, path, location, total_size from library " +
                           "where status=1 " +
                           "order by _id;";
        final String[] params = new String[]{};
        final Cursor cursor = database.rawQuery(sql, params);
        final ArrayList<CursorData> cursorDatas = new ArrayList<>();
        while (cursor.moveToNext())
        {
            final CursorData data = new CursorData();
            data.id = cursor.getInt(0);
            data.universalName = cursor.getString(1);
            data.revision = cursor.getString(2);
            data.path = cursor.getString(3);
            data.location = cursor.getInt(4);
            data.totalSize = cursor.getLong(5);
            cursorDatas.add(data);
        }
        cursor.close();
        return cursorDatas;
    }

    /**
     * checkedIds.putIfAbsent lets only one caller check a given id at a time, and the id is
     * removed at the end. Only MPD streams are handled. With no license URL, an unlimited license
     * with Long.MAX_VALUE times is stored. Otherwise a license is downloaded only when the
     * remaining seconds are 0 or one of the two extreme values. Each failure path records just
     * update_date and logs a warning, and doWork still sets status 3 afterwards.
     */
    private void checkLicense(final String offlineDirPath)
    {
        boolean success = true;
        if (null == DownloadRegistry.checkedIds.putIfAbsent(libraryId, true))
        {
            if (StorageUtils.MediaType.MPD == streamType)
            {
                final String licenseServerUrl = manifest.getLicenseUrl();
                if (!TextUtils.isEmpty(licenseServerUrl))
                {
                    final long remainSec = OfflineLicenseUtils.getEffectiveRemainingSec(context, universalName, revision);
                    // A positive remaining time skips the download and leaves success true.
                    if (0 == remainSec ||
                        Long.MIN_VALUE == remainSec ||
                        -Long.MAX_VALUE == remainSec)
                    {
                        // downloadLicense
                        final String mediaFilePath;
                        final String mediaUrl = manifest.getMediaUrl();
                        // The media path is the offline directory joined with the manifest's media
                        // URL, canonicalised; the file must already exist for the license request.
                        if (!TextUtils.isEmpty(mediaUrl) && (new File(StorageUtils.canonicalPath(offlineDirPath + "/" + mediaUrl))).exists())
                        {
                            mediaFilePath = StorageUtils.canonicalPath(offlineDirPath + "/" + mediaUrl);
                        }
                        else
                        {
                            success = false;
                            mediaFilePath = null;
                        }

                        if (success)
                        {
                            final Long expireTime = manifest.getLicenseUrlExpiry();
                            final Date now = new Date();
                            // The expiry is compared in milliseconds with now; a null expiry or
                            // one already in the past counts as failure.
                            if (expireTime != null && expireTime >= now.getTime())
                            {
                                service.showMessage(libraryId, "message_download_checking_license");
                                final String keysetId = OfflineLicenseUtils.downloadLicenseFromManifest(context, mediaFilePath, licenseServerUrl);
                                if (keysetId != null)
                                {
                                    // durationPair.first is stored as remaining_time and second as
                                    // purchase_time, next to the returned keyset id.
                                    final Pair<Long, Long> durationPair = OfflineLicenseUtils.getLicenseDuration(context, licenseServerUrl, keysetId);
                                    final Date updateDate = new Date();
                                    database.execSQL(
                                        "replace into license(" +
                                                                "universal_name, " +
                                                                "revision, " +
                                                                "keyset_id, " +
                                                                "licensed_date, " +
                                                                "remaining_time, " +
                                                                "purchase_time, " +
                                                                "update_date) values(?, ?, ?, ?, ?, ?, ?);",
                                             new String[]{universalName, revision, keysetId,
                                                          StorageUtils.formatDateTime(updateDate),
                                                          String.valueOf(durationPair.first),
                                                          String.valueOf(durationPair.second),
                                                          StorageUtils.formatDateTime(updateDate)});
                                }
                                else
                                {
                                    success = false;
                                    markLicenseUpdated();
                                }
                            }
                            else
                            {
                                success = false;
                                markLicenseUpdated();
                            }
                        }
                        else
                        {
                            markLicenseUpdated();
                        }
                    }
                }
                else
                {
                    final Date updateDate = new Date();
                    database.execSQL(
                        "replace into license(" +
                            "universal_name, " +
                            "revision, " +
                            "licensed_date, " +
                            "remaining_time, " +
                            "purchase_time, " +
                            "update_date) values(?, ?, ?, ?, ?, ?);",
                            new String[]{universalName, revision,
                                         StorageUtils.formatDateTime(updateDate),
                                         String.valueOf(Long.MAX_VALUE),
                                         String.valueOf(Long.MAX_VALUE),
                                         StorageUtils.formatDateTime(updateDate)});
                }
            }
            if (!success)
            {
                StorageUtils.logWarning();
            }
            DownloadRegistry.checkedIds.remove(libraryId);
        }
    }

    /**
     * Returns the row to status 1 with cause 0. downloaded_size is written only when nonzero, so a
     * zero never overwrites a stored count. finishedIds.replace changes the flag only if the id is
     * present.
     */
    private void setPending()
    {
        if (0 == downloadedSize)
        {
            database.execSQL(
                "update library set " +
                    "status=1, " +
                    "cause=0 " +
                "where _id=?;",
                new String[]{String.valueOf(libraryId)});
        }
        else
        {
            database.execSQL(
                "update library set " +
                    "status=1, " +
                    "downloaded_size=?, " +
                    "cause=0 " +
                "where _id=?;",
                new String[]{String.valueOf(downloadedSize), String.valueOf(libraryId)});
        }
        service.showMessage(libraryId, "message_download_pending");
        DownloadRegistry.finishedIds.replace(libraryId, false);
    }

    /**
     * Records only the names and the current update time in the license table, used where a
     * license could not be obtained.
     */
    private void markLicenseUpdated()
    {
        final Date updateDate = new Date();
        database.execSQL(
            "replace into license(universal_name, revision, update_date) values(?, ?, ?);",
            new String[]{universalName, revision, StorageUtils.formatDateTime(updateDate)});
    }

    /**
     * Polls every 100 ms until the id appears in queuedIds, or until finishedIds marks it true, in
     * which case the row gets status 2 and waiting stops. The progress listener is registered
     * either way, and run() removes it after the inherited run.
     */
    private void waitForResume()
    {
        while (!DownloadRegistry.queuedIds.contains(libraryId))
        {
            StorageUtils.sleepQuietly(100);
            final Boolean finished = DownloadRegistry.finishedIds.get(libraryId);
            if (finished != null && finished)
            {
                database.execSQL("update library set status=2 where _id=?;", new String[]{String.valueOf(libraryId)});
                break;
            }
        }
        OfflineDownloader.addProgressListener(progressListener);
    }

    /**
     * Returns at once when the id is already in queuedIds, and goes pending when a pause was
     * requested. Any exception appends its message, prefixed with TAG in debug mode, to
     * DownloadRegistry.paths before handleFailure(false), so a disk-full message yields cause 11.
     */
    @Override
    protected final void doWork()
    {
        try
        {
            boolean success = true;
            if (DownloadRegistry.queuedIds.contains(libraryId))
            {
                return;
            }

            // ----------------------------------------------------------------
            // Check STOP signal
            // ----------------------------------------------------------------
            if (DownloadRegistry.pauseRequested)
            {
                success = false;
                setPending();
            }
            if (!success)
            {
                return;
            }

            // ----------------------------------------------------------------
            // Load Manifest
            // ----------------------------------------------------------------
            final String offlineDirPath = OfflineUtils.getOfflineDir(context, location) + "/" + path;
            success = loadManifest(offlineDirPath);
            if (!success)
            {
                return;
            }

            // ----------------------------------------------------------------
            // Download Segments
            // ----------------------------------------------------------------
            final String workDirPath = context.getCacheDir().getPath() + "/.WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/" + location + universalName;
            success = downloadSegments(offlineDirPath, workDirPath);
            if (!success)
            {
                return;
            }

            // ----------------------------------------------------------------
            // Successfully downloaded
            // ----------------------------------------------------------------

            // 1st delete work directory
            StorageUtils.deletePath(workDirPath);
            // The work directory has already been removed at this point; a false result from
            // markStable turns the row into a failure before the license step.
            success = manifest.markStable();
            if (!success)
            {
                handleFailure(false);
            }
            if (!success)
            {
                return;
            }

            // ----------------------------------------------------------------
            // Check licenses
            // ----------------------------------------------------------------
            checkLicense(offlineDirPath);

            // ---------------------------------------------------------------
            // status = 3
            // ---------------------------------------------------------------
            database.execSQL(
                "update library set " +
                    "status=3, " +
                    "cause=0 " +
                "where _id=?;",
                new String[]{String.valueOf(libraryId)});
            // The service's handling of this message removes the id from queuedIds and clears its
            // registry entries.
            service.showMessage(libraryId, "message_download_done");
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            final StringBuilder errorBuf = new StringBuilder();
            if (debug)
            {
                errorBuf.append(TAG)
                    .append("#_handle\n");
            }
            errorBuf.append(e.getLocalizedMessage());
            DownloadRegistry.paths.add(errorBuf.toString());
            handleFailure(false);
        }
    }

    @Override
    public void run()
    {
        // Shows the entry as pending, then polls every 500 ms. Once the registry is ready it
        // waits, runs the inherited run and removes the listener. It repeats while the service is
        // paused, the entry is present but unfinished in finishedIds, and the id is not queued.
        final StringBuilder startBuf = new StringBuilder();
        startBuf.append("THREAD_START: ").append(Thread.currentThread().getId()).append(" _id: ").append(libraryId);
        StorageUtils.logDebug();
        service.showMessage(libraryId, "message_download_pending");
        do
        {
            StorageUtils.sleepQuietly(500);
            if (DownloadRegistry.ready)
            {
                waitForResume();
                super.run();
                OfflineDownloader.removeProgressListener(progressListener);
            }

            final Boolean finished = DownloadRegistry.finishedIds.get(libraryId);
            // A missing finishedIds entry, a finished entry, a queued id or a cleared paused flag
            // ends the loop; onDestroy clears paused so runners stop repeating.
            if (DownloadRegistry.paused && finished != null && !finished && !DownloadRegistry.queuedIds.contains(libraryId))
            {
                continue;
            }
            break;
        }
        while (true);
        if (DownloadRegistry.queuedIds.contains(libraryId))
        {
            // An id still in queuedIds when the loop ends is reported as canceled, which clears
            // its registry entries.
            service.showMessage(libraryId, "message_download_canceled");
        }
        // Removing the id lets the wait loop in DownloadService.onDestroy end once every runner
        // has left.
        DownloadRegistry.finishedIds.remove(Integer.valueOf(libraryId));
        final StringBuilder endBuf = new StringBuilder();
        endBuf.append("THREAD_END: ").append(Thread.currentThread().getId());
        StorageUtils.logDebug();
    }
}
