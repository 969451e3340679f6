/*
 * Drives the rows of the download provider. Each start records its id and asks for an immediate
 * pass on a HandlerThread. A pass reads every row under the service lock, keeps one DownloadInfo
 * per id, drops ids that are gone, and hands each runnable row to a Transfer on a thread pool. A
 * Transfer fetches over HTTP, resuming with Range and If-Range when a partial file exists, and
 * stores progress at most every 500 ms. When it ends, it writes the row's status under the same
 * lock and asks for another pass. The service stops once a pass plans no further pass and no
 * transfer is running.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Action;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.ErrorCode;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Extra;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.WaitingReason;
import jp.co.ixnerex.toaster.download.client.DownloadPreferences;
import jp.co.ixnerex.toaster.download.client.DownloadSettings;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadColumn;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadFlags;
import jp.co.ixnerex.toaster.download.provider.DownloadStatusFactory.DownloadStatus;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.values.ContentValuesBuilder;

/**
 * Runs the rows of the download provider. Started on insert, on wake-up and on settings changes;
 * each start re-reads the rows, and every row that is ready is fetched over HTTP into its local
 * file while status, reason and byte counts are written back and the notifications follow.
 * A row that finishes successfully is announced with DOWNLOAD_COMPLETE to its package.
 */
public class DownloadingService extends Service {
    private static final String TAG = "DownloadingService";
    /**
     * The only message the handler receives; each one runs a full updateDownloads pass.
     */
    private static final int MSG_UPDATE = 1;
    /** Least time between two progress writes of one transfer. */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /** Rows known to the service, by id. Guarded by this. */
    private final Map<Long, DownloadInfo> downloads = new HashMap<Long, DownloadInfo>();
    /** Ids with a transfer under way. Guarded by this. */
    private final Set<Long> active = new HashSet<Long>();
    /**
     * Given to every DownloadInfo; each pass replaces its current snapshot of the known rows.
     */
    private final DownloadIds.IdSnapshotHolder idSnapshotHolder = new DownloadIds.IdSnapshotHolder();

    private DownloadNotifier.ProgressNotifier notifier;
    private HandlerThread updateThread;
    private Handler updateHandler;
    /**
     * A cached pool, so each started transfer runs on its own thread while passes continue.
     */
    private ExecutorService transfers;
    /** The latest start, so that stopping does not drop a start that came after the pass. */
    private volatile int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new DownloadNotifier.ProgressNotifier(this);
        transfers = Executors.newCachedThreadPool();
        // Passes run one after another on this thread, so provider queries stay off the main
        // thread.
        updateThread = new HandlerThread(TAG);
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                updateDownloads();
                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Written on the main thread and read by the pass on the handler thread, hence volatile.
        lastStartId = startId;
        requestUpdate(0);
        // The system does not restart the service after killing it; the next start command runs a
        // pass again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit drops passes not yet run; shutdown accepts no new transfers but lets running ones
        // finish.
        updateThread.quit();
        transfers.shutdown();
        super.onDestroy();
    }

    private void requestUpdate(long delayMillis) {
        // Only an immediate request clears pending messages, so many immediate requests collapse
        // into one pass. A delayed request adds to any already queued.
        if (delayMillis == 0) {
            updateHandler.removeMessages(MSG_UPDATE);
        }
        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, delayMillis);
    }

    /** One pass over the rows: read them, start the ready ones and plan the next pass. */
    final void updateDownloads() {
        // Read once at the start. A start that arrives during the pass raises lastStartId, so
        // stopSelf with this older id leaves the service running.
        final int passStartId = lastStartId;
        // Loaded on every pass, so a settings change applies from the next pass.
        final DownloadSettings.Settings2 policy = DownloadPreferences.load(this);
        long nextDelay = Long.MAX_VALUE;
        // The whole pass holds the lock that writeStatus and Transfer.run also take, so a transfer
        // cannot finish in the middle of a decision.
        synchronized (this) {
            final Set<Long> seen = new HashSet<Long>();
            final Cursor cursor = getContentResolver().query(Downloads.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                try {
                    final int idIndex = cursor.getColumnIndexOrThrow(Column.ID.toString());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(idIndex);
                        seen.add(id);
                        final DownloadInfo known = downloads.get(id);
                        // A new id gets a DownloadInfo built from the cursor row. A known id is
                        // re-read only when no transfer owns it, because a running transfer
                        // updates its own copy.
                        if (known == null) {
                            downloads.put(id, new DownloadInfo(this, policy, idSnapshotHolder, cursor));
                        } else if (!active.contains(id)) {
                            known.readCursor(cursor);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // Ids that this query did not return are dropped from the map.
            downloads.keySet().retainAll(seen);
            idSnapshotHolder.setCurrent(new DownloadIds.IdSnapshot(downloads.size(), downloads.values()));

            // Iterates over a copy, because deleted rows are removed from the map inside the loop.
            for (DownloadInfo info : new ArrayList<DownloadInfo>(downloads.values())) {
                if (active.contains(info.id)) {
                    continue;
                }
                // When deleteDownload returns true, the row's completed notification is cancelled
                // and the row leaves the map.
                if (info.deleteDownload()) {
                    DownloadNotifier.CompletedNotificationItem.cancelNotification(this, info.id);
                    downloads.remove(info.id);
                    continue;
                }
                if (!info.isAllowedToRun()) {
                    continue;
                }
                final long delay = info.getRetryDelay();
                // A negative delay gives the row neither a start nor a planned pass.
                if (delay < 0) {
                    continue;
                }
                if (delay > 0 || !info.isReadyToResume()) {
                    // read again once the wait is over (or at once, for a row just written)
                    nextDelay = Math.min(nextDelay, Math.max(delay, PROGRESS_INTERVAL_MS));
                    continue;
                }
                final DownloadInfo.StartStatus network = info.getNetworkStatus();
                if (network != DownloadInfo.StartStatus.OK) {
                    // NO_CONNECTION and CANNOT_USE_ROAMING wait for any network; every other
                    // refusal, such as a size limit, waits for Wi-Fi.
                    final WaitingReason reason = network == DownloadInfo.StartStatus.NO_CONNECTION
                            || network == DownloadInfo.StartStatus.CANNOT_USE_ROAMING
                            ? WaitingReason.WAITING_FOR_NETWORK : WaitingReason.QUEUED_FOR_WIFI;
                    // Taken before the write, so that the size-limit screen appears only when the
                    // row was not already paused for this reason and later passes do not show it
                    // again.
                    final boolean changed = info.status != Status2.PAUSED || info.reason != reason.code;
                    writeStatus(info, DownloadStatusFactory.pausedStatusOf(reason), new ContentValuesBuilder());
                    if (changed && (network == DownloadInfo.StartStatus.UNUSABLE_DUE_TO_SIZE
                            || network == DownloadInfo.StartStatus.RECOMMENDED_UNUSABLE_DUE_TO_SIZE)) {
                        info.showSizeLimitActivity(network);
                    }
                    continue;
                }
                // With simultaneous downloads off, only one transfer runs at a time; the other
                // ready rows wait for the pass that the finishing transfer requests.
                if (!active.isEmpty() && !policy.isSimultaneousDownload()) {
                    continue;
                }
                // Marked active under the lock before the task runs, so the next pass neither
                // re-reads nor restarts this row.
                active.add(info.id);
                transfers.execute(new Transfer(info));
            }
            notifier.updateNotifications(downloads.values());

            if (nextDelay != Long.MAX_VALUE) {
                // A planned pass keeps the service alive; with none planned and no transfer
                // running, the service stops for this pass's start id.
                requestUpdate(nextDelay);
            } else if (active.isEmpty()) {
                stopSelf(passStartId);
            }
        }
    }

    /** Writes status and reason (with any other values) to the row and to the copy. */
    final synchronized void writeStatus(DownloadInfo info, DownloadStatus status, ContentValuesBuilder values) {
        // The reason goes into the copy and into values first, and then the state is set; values
        // may already carry other columns, such as a saved path or byte count.
        info.reason = status.getReason();
        info.updateValues(values.put(Column.REASON, Integer.valueOf(info.reason)));
        info.setStatus(status.getState());
    }

    /** Fetches one row's uri into its file. */
    final class Transfer implements Runnable {
        private final DownloadInfo info;

        Transfer(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            final ContentValuesBuilder values = new ContentValuesBuilder();
            DownloadStatus result;
            try {
                // Any RuntimeException becomes an UNKNOWN failure. Examples are a non-numeric
                // Content-Length, or a localUri that new File(URI) rejects because it is not a
                // file URI.
                result = fetch(values);
            } catch (RuntimeException e) {
                Log.w(TAG, "download " + info.id + " failed", e);
                result = DownloadStatusFactory.failedStatusOf(ErrorCode.UNKNOWN);
            }
            synchronized (DownloadingService.this) {
                // Removing the id from active and writing the status happen in one locked step, so
                // a pass sees either both changes or neither.
                active.remove(info.id);
                // null means the row was deleted during the transfer, so nothing is written to it.
                if (result != null) {
                    writeStatus(info, result, values);
                }
            }
            // Only a successful row with a notification package gets DOWNLOAD_COMPLETE, addressed
            // to that package alone and carrying the row id.
            if (result != null && result.getState() == Status2.SUCCESSFUL
                    && !TextUtils.isEmpty(info.notificationPackage)) {
                sendBroadcast(new Intent(Action.DOWNLOAD_COMPLETE.toString())
                        .setPackage(info.notificationPackage)
                        .putExtra(Extra.DOWNLOAD_ID.toString(), info.id));
            }
            // Asks for an immediate pass, which can start rows that waited behind this transfer.
            requestUpdate(0);
        }

        /**
         * Returns the row's new status, with further values to store put into values, or null when
         * the row was deleted meanwhile.
         */
        private DownloadStatus fetch(ContentValuesBuilder values) {
            final File target = new File(URI.create(info.localUri));
            // Without progressive download the data goes to a ".download" file, which
            // DownloadReceiver renames once DOWNLOAD_COMPLETE arrives.
            final String savedPath = info.savedPath != null ? info.savedPath
                    : target.getPath() + (TraitsHolder.Traits.instance.progressiveDownload ? "" : ".download");
            // For example, a target of /sdcard/a.mp4 without progressive download gives
            // /sdcard/a.mp4.download; a path saved by an earlier attempt is reused as it is.
            final File saved = new File(savedPath);
            final File directory = saved.getAbsoluteFile().getParentFile();
            // A missing parent directory fails with PATH_MUST_EXISTS before any connection opens.
            if (directory == null || !directory.isDirectory()) {
                return DownloadStatusFactory.failedStatusOf(ErrorCode.PATH_MUST_EXISTS);
            }
            // Resumes only when the row records bytes and the file exists; the file's length, not
            // bytesSoFar, is the offset. A 1000-byte file sends Range bytes=1000-.
            long have = saved.exists() && info.bytesSoFar > 0 ? saved.length() : 0;

            info.savedPath = savedPath;
            // The row goes to RUNNING with its saved path before the connection opens.
            writeStatus(info, running(), new ContentValuesBuilder().put(DownloadColumn.SAVED_PATH, savedPath));
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(info.uri).openConnection();
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                    // With If-Range, a server whose entity no longer matches the stored ETag
                    // answers 200 with the whole body instead of 206.
                    if (info.etag != null) {
                        connection.setRequestProperty("If-Range", info.etag);
                    }
                }
                final int code = connection.getResponseCode();
                final boolean append;
                // A 206 reply appends to the file; a 200 reply restarts at 0 and overwrites it. A
                // 416 reply counts as done only when the file already holds totalBytes.
                if (code == HttpURLConnection.HTTP_PARTIAL && have > 0) {
                    append = true;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    append = false;
                    have = 0;
                } else if (code == 416 && have > 0 && have == info.totalBytes) {
                    return finished(saved, target, values);
                } else if (DownloadStatusFactory.HttpErrorRange.isHttpError(code)) {
                    return new DownloadStatusFactory.FailedStatus(code);
                } else {
                    return DownloadStatusFactory.failedStatusOf(ErrorCode.UNHANDLED_HTTP_CODE);
                }
                final String length = connection.getHeaderField("Content-Length");
                // The total counts the bytes already held: 1000 held plus a Content-Length of 4000
                // gives 5000. Without the header the total is -1, and the final length check is
                // skipped.
                final long total = length == null ? -1 : have + Long.parseLong(length.trim());
                final String etag = connection.getHeaderField("ETag");
                info.totalBytes = total;
                info.bytesSoFar = have;
                info.etag = etag;
                info.updateValues(new ContentValuesBuilder()
                        .put(Column.TOTAL_SIZE_BYTES, Long.valueOf(total))
                        .put(Column.BYTES_DOWNLOADED_SO_FAR, Long.valueOf(have))
                        .put(DownloadColumn.ETAG, etag));

                final OutputStream out;
                try {
                    // A file that cannot be opened for writing fails with FILE_ERROR.
                    out = new FileOutputStream(saved, append);
                } catch (IOException e) {
                    return DownloadStatusFactory.failedStatusOf(ErrorCode.FILE_ERROR);
                }
                try {
                    final InputStream in = connection.getInputStream();
                    final byte[] buffer = new byte[8 * 1024];
                    long lastWrite = System.currentTimeMillis();
                    int count;
                    while ((count = in.read(buffer)) >= 0) {
                        try {
                            out.write(buffer, 0, count);
                        } catch (IOException e) {
                            // On a failed write, usable space below this chunk's size is reported
                            // as INSUFFICIENT_SPACE; anything else is FILE_ERROR.
                            return DownloadStatusFactory.failedStatusOf(
                                    directory.getUsableSpace() < count ? ErrorCode.INSUFFICIENT_SPACE : ErrorCode.FILE_ERROR);
                        }
                        have += count;
                        final long now = System.currentTimeMillis();
                        // At most every 500 ms, the data is flushed, the count is stored, the
                        // notifications are refreshed under the lock, and the row is checked for
                        // pause or deletion.
                        if (now - lastWrite >= PROGRESS_INTERVAL_MS) {
                            lastWrite = now;
                            out.flush();
                            info.bytesSoFar = have;
                            info.updateValues(new ContentValuesBuilder()
                                    .put(Column.BYTES_DOWNLOADED_SO_FAR, Long.valueOf(have)));
                            synchronized (DownloadingService.this) {
                                notifier.updateNotifications(downloads.values());
                            }
                            final DownloadStatus stop = checkStopped();
                            // A paused status ends the transfer with that status. A deleted row
                            // returns null, so run writes nothing. Otherwise reading continues.
                            if (stop != null || info.deleted) {
                                return stop;
                            }
                        }
                    }
                } finally {
                    out.close();
                }
                info.bytesSoFar = have;
                values.put(Column.BYTES_DOWNLOADED_SO_FAR, Long.valueOf(have));
                // For example, a stream that ends at 4200 of 5000 bytes throws here and is handled
                // below as a failed connection.
                if (total >= 0 && have != total) {
                    throw new IOException("connection closed at " + have + " of " + total + " bytes");
                }
                return finished(saved, target, values);
            } catch (IOException e) {
                Log.i(TAG, "download " + info.id + ": " + e);
                // Each I/O failure raises the failed-connection count, and the stored byte count
                // becomes the file's actual length, where the next attempt resumes.
                info.failedConnections++;
                values.put(DownloadColumn.FAILED_CONNECTIONS, Integer.valueOf(info.failedConnections))
                        .put(Column.BYTES_DOWNLOADED_SO_FAR, Long.valueOf(saved.length()));
                // With stop-on-error set, the row fails. Otherwise it pauses, waiting to retry
                // when a network is active or for a network when none is.
                if (info.policy.isStopOnError()) {
                    return DownloadStatusFactory.failedStatusOf(ErrorCode.HTTP_DATA_ERROR);
                }
                return DownloadStatusFactory.pausedStatusOf(info.hasActiveNetwork()
                        ? WaitingReason.WAITING_TO_RETRY : WaitingReason.WAITING_FOR_NETWORK);
            } finally {
                if (connection != null) {
                    // Disconnects on every exit, including the early returns above.
                    connection.disconnect();
                }
            }
        }

        private DownloadStatus running() {
            // The status written as fetch begins: RUNNING, with reason 0.
            return new DownloadStatus() {
                @Override
                public Status2 getState() {
                    return Status2.RUNNING;
                }

                @Override
                public int getReason() {
                    return 0;
                }
            };
        }

        /** A paused, stopped or deleted row ends its transfer; null stands for deleted. */
        private DownloadStatus checkStopped() {
            final Cursor cursor = getContentResolver().query(info.getContentUri(),
                    new String[] {DownloadColumn.CONTROL.toString(), DownloadColumn.DELETED.toString()},
                    null, null, null);
            // Without a cursor, the transfer simply continues.
            if (cursor == null) {
                return null;
            }
            try {
                // A missing row, or a nonzero DELETED column, marks the copy deleted and returns
                // null.
                if (!cursor.moveToFirst() || cursor.getInt(1) != 0) {
                    info.deleted = true;
                    return null;
                }
                // A pause request, or a row that may no longer run, yields a BY_APP pause, which
                // run then writes.
                if (cursor.getInt(0) == DownloadFlags.CONTROL_PAUSE || !info.isAllowedToRun()) {
                    return DownloadStatusFactory.pausedStatusOf(WaitingReason.BY_APP);
                }
                return null;
            } finally {
                cursor.close();
            }
        }

        private DownloadStatus finished(File saved, File target, ContentValuesBuilder values) {
            // When the data went to a separate file, such as the .download path, LOCAL_URI is set
            // to point at that file.
            if (!saved.equals(target)) {
                values.put(Column.LOCAL_URI, Uri.fromFile(saved).toString());
            }
            // A finished download resets the failed-connection count to 0.
            values.put(DownloadColumn.FAILED_CONNECTIONS, Integer.valueOf(0));
            return new DownloadStatusFactory.SucceededStatus();
        }
    }
}
