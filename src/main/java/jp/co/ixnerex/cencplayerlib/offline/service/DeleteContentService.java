/*
 * Runs the cleanup done by DeleteContentRunnable inside a foreground service. The startIfNeeded
 * method starts the service, and the base class SmartForegroundService calls the overrides below
 * to get the notification channel, the notification, the foreground type and the app-visibility
 * check. onHandle does the deletion work directly on the thread that calls it.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.ActivityLifecycleCallbacksImp;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;

public class DeleteContentService extends SmartForegroundService {
    private final static int NOTIFICATION_ID = -5;

    /**
     * Returns false without starting anything when the download registry is not ready or the
     * service is already running. It returns true once the start request has been sent.
     */
    public static boolean startIfNeeded(Context context) {
        if (!DownloadRegistry.ready) {
            return false;
        }

        if (isRunning(DeleteContentService.class)) {
            return false;
        }

        final Intent service = new Intent(context, DeleteContentService.class);

        // From Android O onward the service is started with startForegroundService; earlier
        // versions use a plain startService.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }

        return true;
    }

    /**
     * Runs the cleanup to completion before returning, using the application context.
     */
    @Override
    protected final void onHandle(Intent intent) {
        final DeleteContentRunnable deleter = new DeleteContentRunnable(getApplicationContext());
        deleter.run();
    }

    @Override
    protected final boolean isAppVisible() {
        return ActivityLifecycleCallbacksImp.hasVisibleActivity();
    }

    @Override
    protected final String getChannelId() {
        return getString(AppResources.StringIds.offline_channel_id_foreground_delete_unnecessary_content_service);
    }

    @Override
    protected final String getChannelName() {
        return getString(AppResources.StringIds.offline_channel_name_foreground_delete_unnecessary_content_service);
    }

    @Override
    protected final int getForegroundType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return 2;
        }

        return 0;
    }

    @Override
    protected final int getNotificationId() {
        return NOTIFICATION_ID;
    }

    /**
     * Uses the same channel id string as getChannelId, so the notification is posted on the
     * channel the base class names.
     */
    @Override
    protected final Notification createNotification() {
        final String channelId = getString(AppResources.StringIds.offline_channel_id_foreground_delete_unnecessary_content_service);

        final String title = getString(AppResources.StringIds.offline_message_foreground_delete_unnecessary_content_service_title);

        final String text = getString(AppResources.StringIds.offline_message_foreground_delete_unnecessary_content_service_text);

        return new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setColor(ContextCompat.getColor(getApplicationContext(), AppResources.ColorIds.colorPrimaryDark))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.notification_image))
                .setSmallIcon(AppResources.DrawableIds.notification_image)
                .build();
    }
}
