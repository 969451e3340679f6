/*
 * Base for foreground services that run one blocking task per start request while showing a
 * progress notification for it. onStartCommand builds a notification builder, stores it in
 * builders under the request's notification id, enters the foreground and starts a new thread for
 * runTask. runTask calls the subclass's handleIntent, which reports progress through
 * updateProgress or pushProgress, and afterwards turns the notification into a completion notice.
 * builders is shared between the main thread and these worker threads, and the service leaves the
 * foreground only when builders is empty.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.ConcurrentHashMap;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public abstract class ProgressForegroundService extends Service {
    /**
     * Builders keyed by notification id, one per running task. An id missing here has no running
     * task, and updates for it are dropped.
     */
    private ConcurrentHashMap<Integer, NotificationCompat.Builder> builders;

    protected ProgressForegroundService() {
        builders = new ConcurrentHashMap<>();
    }

    /**
     * Sets the bar and text on the task's builder and posts it through postNotificationThrottled,
     * passing fifo along. When downloaded and total are both 0, the bar is cleared. Otherwise the
     * bar is out of 100, so updateProgress(id, 96, 100, null) shows 96 with the progressing text.
     * A non-null message replaces that text.
     */
    private void updateNotification(int id, long downloaded, long total, String message, boolean fifo) {
        NotificationCompat.Builder builder = builders.get(id);
        if (builder == null) {
            return;
        }

        if (0 == downloaded && 0 == total) {
            builder.setProgress(0, 0, false);
        } else {
            int percentage = (int) StorageUtils.percentage(downloaded, total);
            builder.setProgress(100, percentage, false).setContentText(getProgressingText());
        }

        if (message != null) {
            builder.setContentText(message);
        }

        StorageUtils.postNotificationThrottled(this, id, builder.build(), fifo);

        // replace writes back only while the id is still present, so an update racing with
        // runTask's remove does not re-add a finished task.
        builders.replace(id, builder);
    }

    /**
     * Runs on the worker thread started by onStartCommand. handleIntent blocks until the
     * subclass's work is done, and only then is the notification finalised.
     */
    private void runTask(Intent intent) {
        handleIntent(intent);

        int notificationId = intent.getIntExtra("extra_notification_id", 0);
        if (notificationId == 0) {
            throw new IllegalArgumentException();
        }

        int contentId = intent.getIntExtra("extra_notification_id", 0);
        if (contentId == 0) {
            throw new IllegalArgumentException();
        }

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent == null) {
            throw new IllegalStateException();
        }
        launchIntent.putExtra("extra_content_id", contentId);

        Bundle bundle = getCompletedExtras();
        if (bundle != null) {
            launchIntent.putExtras(bundle);
        }

        // The request code is the id, so each task gets its own PendingIntent, refreshed by
        // FLAG_UPDATE_CURRENT with the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), contentId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = builders.get(contentId);
        if (builder != null) {
            builder.setContentIntent(pendingIntent)
                    .setContentText(getCompletedText())
                    .setProgress(0, 0, false)
                    .setAutoCancel(true)
                    .setOngoing(false);
            // Reposted with auto-cancel and not ongoing, so the completion notice can be dismissed
            // by the user.
            StorageUtils.showNotification(this, contentId, builder.build());
        }

        // Removed before the empty check, so the last task to finish is the one that takes the
        // service out of the foreground.
        builders.remove(notificationId);

        // Detaching leaves the notification shown after leaving the foreground.
        // stopForeground(false) does the same before API 26.
        // The service stays in the foreground while other tasks still run.
        if (builders.isEmpty()) {
            if (26 <= Build.VERSION.SDK_INT) {
                stopForeground(Service.STOP_FOREGROUND_DETACH);
            } else {
                stopForeground(false);
            }
        }

        // Subclasses returning true hide the notification even after the completion notice above.
        if (shouldRemoveNotification(notificationId)) {
            StorageUtils.cancelNotification(this, notificationId);
        }
    }

    protected abstract String getChannelId();

    protected abstract String getChannelName();

    protected abstract String getReadyText();

    protected abstract String getProgressingText();

    protected abstract String getCompletedText();

    protected abstract Bundle getStartExtras();

    protected abstract Bundle getCompletedExtras();

    protected abstract int getImageSize();

    protected abstract int getDefaultImageRes();

    protected abstract int getSmallIconRes();

    protected abstract int getNotificationColor();

    protected abstract boolean shouldRemoveNotification(int id);

    protected abstract void handleIntent(Intent intent);

    /**
     * Posts with fifo false; MoveContentRunnable uses this for its fixed steps and for each file's
     * final value.
     */
    protected final void updateProgress(int id, long downloaded, long total, String message) {
        updateNotification(id, downloaded, total, message, false);
    }

    /**
     * Posts with fifo true; MoveContentRunnable uses this for its per-tick copy updates.
     */
    public final void pushProgress(int id, long downloaded, long total) {
        updateNotification(id, downloaded, total, null, true);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + "#onBind do not use");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A zero or missing notification id fails here, on the main thread, before anything is
        // shown.
        int notificationId = intent.getIntExtra("extra_notification_id", 0);
        if (notificationId == 0) {
            throw new IllegalArgumentException();
        }

        String channelId = getChannelId();
        String channelName = getChannelName();

        String title = "";
        if (intent.hasExtra("extra_content_title")) {
            title = intent.getStringExtra("extra_content_title");
        }

        String path = "";
        if (intent.hasExtra("extra_large_icon_path")) {
            path = intent.getStringExtra("extra_large_icon_path");
        }
        int imageSize = getImageSize();
        Bitmap bitmap = OfflineUtils.decodeThumbnail(getApplicationContext(), imageSize, imageSize, path, getDefaultImageRes());

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent == null) {
            throw new IllegalStateException();
        }
        launchIntent.putExtra("extra_content_id", notificationId);

        Bundle bundle = getStartExtras();
        if (bundle != null) {
            launchIntent.putExtras(bundle);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(getReadyText())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setColor(getNotificationColor())
                .setLargeIcon(bitmap)
                .setSmallIcon(getSmallIconRes());

        // On API 26 and later the channel must exist before a notification is posted on it.
        StorageUtils.ensureNotificationChannel(getApplicationContext(), channelId, channelName);

        // Stored before startForeground and before the worker starts, so the first progress update
        // from handleIntent finds it.
        builders.put(notificationId, builder);

        startForeground(notificationId, builder.build());

        // The task runs off the main thread, so onStartCommand returns at once and several
        // requests can run at the same time, each on its own thread.
        new Thread(() -> runTask(intent)).start();

        // START_NOT_STICKY means a killed service is not restarted with a null intent, so this
        // method only sees real start requests.
        return START_NOT_STICKY;
    }
}
