/*
 * Foreground service that runs offline downloads, one Intent per library row. enqueue records the
 * id in pendingIds and finishedIds and starts the service with the row snapshot, and handleIntent
 * runs a DownloadRunnable inline until it returns. onCreate starts one DownloadMainRunnable worker
 * thread after any earlier one is cleared. onDestroy releases paused runners, joins the worker and
 * waits for every runner to leave finishedIds. showMessage and onProgress turn runner events into
 * notifier broadcasts, registry titles and progress, and notification updates.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public class DownloadService extends ProgressForegroundService
{
    private static String TAG = DownloadService.class.getSimpleName();

    /**
     * Ids already handed to the service, checked by enqueue to refuse duplicates and emptied in
     * onDestroy; the copy-on-write list allows reads and writes from different threads.
     */
    public static List<Integer> pendingIds = new CopyOnWriteArrayList<>();

    // Thread for running the download jobs.
    private static Thread worker = null;

    /**
     * Does nothing while downloads are paused or when no status=1 row exists; otherwise enqueues
     * the lowest-_id row.
     */
    public static void startNextDownload(final Context context)
    {
        if (DownloadRegistry.paused)
        {
            return;
        }

        final DownloadRunnable.CursorData cursorData = DownloadRunnable.queryNextEntry(context);
        if (cursorData == null)
        {
            return;
        }
        enqueue(context, cursorData);
    }

    /**
     * Blocks until the registry is ready. A duplicate id logs a warning, sleeps 500 ms and returns
     * false. Otherwise the id enters pendingIds, finishedIds is set to false (read by the runner's
     * loop and by onDestroy), and the service is started with the title, icon path and snapshot as
     * extras.
     */
    public static boolean enqueue(final Context context, final DownloadRunnable.CursorData cursorData)
    {
        DownloadRegistry.waitUntilReady();

        if (pendingIds.contains(cursorData.id))
        {
            final StringBuilder buf = new StringBuilder();
            buf.append("duplicate entry for _id: ").append(cursorData.id);
            StorageUtils.logWarning();
            StorageUtils.sleepQuietly(500);
            return false;
        }

        pendingIds.add(cursorData.id);
        DownloadRegistry.finishedIds.put(cursorData.id, false);

        final String[] titleAndIcon =
                OfflineUtils.getItemDisplayInfo(context, cursorData.id, cursorData.location, cursorData.path);

        final Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("extra_notification_id", cursorData.id);
        intent.putExtra("extra_content_title", titleAndIcon[0]);
        intent.putExtra("extra_large_icon_path", titleAndIcon[1]);
        intent.putExtra("extra_cursor_data", cursorData);
        // From Android 8.0 (API 26) a service meant to run in the foreground must be started with
        // startForegroundService.
        if (26 <= Build.VERSION.SDK_INT)
        {
            context.startForegroundService(intent);
        }
        else
        {
            context.startService(intent);
        }
        return true;
    }

    @Override
    protected final String getChannelId()
    {
        return getString(R.string.offline_channel_id_foreground_download_service);
    }

    /**
     * Broadcasts the progress, sets the "progressing" title, stores the byte pair in progressMap
     * and updates the notification.
     */
    protected final void onProgress(final int id, final long downloaded, final long total)
    {
        OfflineDownloadNotifier.getInstance().sendDownloadProgress(getApplicationContext(), id, downloaded, total);
        DownloadRegistry.titles.put(id, getString(R.string.offline_message_foreground_download_service_text_progressing));
        DownloadRegistry.progressMap.put(id, new android.util.Pair<>(downloaded, total));
        pushProgress(id, downloaded, total);
    }

    /**
     * The message is always broadcast. Known keys set a title and a notification text with 0/0
     * progress, and the no-Wi-Fi key shows a longer detail text. "Done" also removes the id from
     * queuedIds, then falls through to the "canceled" clean-up, which returns without touching the
     * notification. Any other key, e.g. "message_download_allow_playback", stores an empty title.
     */
    protected final void showMessage(final int id, final String message)
    {
        OfflineDownloadNotifier.getInstance().sendIntMessage(getApplicationContext(), message, id);
        String buf = "";
        String detailedMessage = null;
        switch (message)
        {
            case "message_download_retry_waiting":
                buf = getString(R.string.offline_message_retry_waiting);
                break;
            case "message_download_pending":
                buf = getString(R.string.offline_message_pending);
                break;
            case "message_download_no_network":
                buf = getString(R.string.offline_message_no_network);
                break;
            case "message_download_no_wifi":
                buf = getString(R.string.offline_message_no_wifi_show_details);
                detailedMessage = getString(R.string.offline_message_no_wifi);
                break;
            case "message_download_checking_license":
                buf = getString(R.string.offline_message_checking_license);
                break;
            case "message_download_done":
                DownloadRegistry.queuedIds.remove(Integer.valueOf(id));
                // falls through
            case "message_download_canceled":
                DownloadRegistry.titles.remove(id);
                DownloadRegistry.playbackAllowedIds.remove(id);
                DownloadRegistry.progressValues.remove(id);
                DownloadRegistry.progressMap.remove(id);
                return;
        }

        DownloadRegistry.titles.put(id, buf);
        updateProgress(id, 0, 0, detailedMessage != null ? detailedMessage : buf);
    }

    @Override
    protected final void handleIntent(final Intent intent)
    {
        // The runner runs on the calling thread, so this returns only when its run() ends.
        final DownloadRunnable.CursorData cursorData = (DownloadRunnable.CursorData) intent.getSerializableExtra("extra_cursor_data");
        new DownloadRunnable(this, cursorData).run();
    }

    /**
     * Reports true, and removes the id, only when the id was in queuedIds.
     */
    @Override
    protected final boolean shouldRemoveNotification(final int id)
    {
        boolean isQueued = false;
        if (DownloadRegistry.queuedIds.contains(id))
        {
            isQueued = true;
            DownloadRegistry.queuedIds.remove(Integer.valueOf(id));
        }
        return isQueued;
    }

    @Override
    protected final String getChannelName()
    {
        return getString(R.string.offline_channel_name_foreground_download_service);
    }

    @Override
    protected final String getReadyText()
    {
        return getString(R.string.offline_message_foreground_download_service_text_ready);
    }

    @Override
    protected final String getProgressingText()
    {
        return getString(R.string.offline_message_foreground_download_service_text_progressing);
    }

    @Override
    protected final String getCompletedText()
    {
        return getString(R.string.offline_message_foreground_download_service_text_completed);
    }

    @Override
    protected final Bundle getStartExtras()
    {
        final Bundle extras = new Bundle();
        extras.putBoolean("extra_with_notification", true);
        extras.putBoolean("extra_downloading", true);
        return extras;
    }

    @Override
    protected final Bundle getCompletedExtras()
    {
        final Bundle extras = new Bundle();
        extras.putBoolean("extra_with_notification", true);
        extras.putBoolean("extra_downloaded", true);
        return extras;
    }

    @Override
    protected final int getImageSize()
    {
        return getResources().getDimensionPixelSize(R.dimen.offline_notification_image_size);
    }

    @Override
    protected final int getDefaultImageRes()
    {
        return R.string.offline_no_image;
    }

    @Override
    protected final int getSmallIconRes()
    {
        return R.drawable.ic_action_download;
    }

    @Override
    protected final int getNotificationColor()
    {
        return ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark);
    }

    @Override
    public void onCreate()
    {
        // Waits in 10 ms steps until onDestroy of a previous instance has cleared worker, so only
        // one worker thread runs at a time.
        while (null != worker)
        {
            StorageUtils.sleepQuietly(10);
        }
        final StringBuilder buf = new StringBuilder();
        buf.append("SERVICE_START: ").append(Thread.currentThread().getId());
        StorageUtils.logDebug();
        DownloadRegistry.paused = true;
        // Downloads start paused, with pauseRequested taken from the persisted stop setting.
        DownloadRegistry.pauseRequested = OfflineDownloader.isDownloadStopped(getApplicationContext());
        DownloadRegistry.serviceRunning = true;
        worker = new Thread(new DownloadMainRunnable(this));
        worker.start();
    }

    @Override
    public void onDestroy()
    {
        // paused=false ends the runners' repeat loops and pauseRequested=true sends doWork
        // straight to pending, before the worker is joined and the remaining runners are awaited
        // in 500 ms steps.
        DownloadRegistry.paused = false;
        DownloadRegistry.pauseRequested = true;
        DownloadRegistry.serviceRunning = false;
        try
        {
            worker.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        worker = null;

        while (!DownloadRegistry.finishedIds.isEmpty())
        {
            final StringBuilder buf = new StringBuilder();
            buf.append(TAG)
                .append("#onDestroy: wait for download(s) remaining count: ").append(DownloadRegistry.finishedIds.size());
            StorageUtils.logDebug();
            StorageUtils.sleepQuietly(500);
        }

        pendingIds.clear();

        final StringBuilder buf = new StringBuilder();
        buf.append("SERVICE_STOPPED: ").append(Thread.currentThread().getId());
        StorageUtils.logDebug();
    }
}
