/*
 * Foreground service that takes either a content id or a PlayerConfig and hands it to a
 * PrepareDownloadRunnable, with the foreground lifecycle coming from SmartForegroundService. Each
 * start overload puts exactly one of the two extras into the intent. onHandle then picks the
 * matching PrepareDownloadRunnable constructor by which extra is present. The overrides supply app
 * visibility, the channel, the foreground type, a fixed notification id and a static notification.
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
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

public class PrepareDownloadService extends SmartForegroundService {
    public static void start(Context context, int contentId) {
        Intent intent = new Intent(context, PrepareDownloadService.class);
        intent.putExtra("extra_content_id", contentId);
        if (26 <= Build.VERSION.SDK_INT) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Calls DownloadRegistry.waitUntilReady on the caller's thread before the request is sent.
     */
    public static void start(Context context, PlayerConfig appParams) {
        DownloadRegistry.waitUntilReady();
        Intent intent = new Intent(context, PrepareDownloadService.class);
        intent.putExtra("extra_app_parameters", appParams);
        if (26 <= Build.VERSION.SDK_INT) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected final boolean isAppVisible() {
        return ActivityLifecycleCallbacksImp.hasVisibleActivity();
    }

    @Override
    protected final String getChannelId() {
        return getString(AppResources.StringIds.offline_channel_id_foreground_prepare_download_service);
    }

    @Override
    protected final String getChannelName() {
        return getString(AppResources.StringIds.offline_channel_name_foreground_prepare_download_service);
    }

    @Override
    protected final int getForegroundType() {
        if (24 <= Build.VERSION.SDK_INT) {
            return 2;
        }
        return 0;
    }

    /**
     * Fixed id shared by every request of this service, so concurrent requests use one
     * notification.
     */
    @Override
    protected final int getNotificationId() {
        return -3;
    }

    /**
     * Built without a progress bar. Title and text are static strings, and the same drawable
     * serves as both large and small icon.
     */
    @Override
    protected final Notification createNotification() {
        String channelId = getString(AppResources.StringIds.offline_channel_id_foreground_prepare_download_service);
        return new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(getString(AppResources.StringIds.offline_message_foreground_prepare_download_service_title))
                .setContentText(getString(AppResources.StringIds.offline_message_foreground_prepare_download_service_text))
                .setColor(ContextCompat.getColor(getApplicationContext(), AppResources.ColorIds.colorPrimaryDark))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.notification_image))
                .setSmallIcon(AppResources.DrawableIds.notification_image).build();
    }

    @Override
    protected final void onHandle(Intent intent) {
        // Exactly one of the two extras must be present; an intent with both or neither is ignored
        // without error.
        if (intent.hasExtra("extra_app_parameters") &&
                !intent.hasExtra("extra_content_id")) {
            PlayerConfig appParams = (PlayerConfig) intent.getSerializableExtra("extra_app_parameters");
            new PrepareDownloadRunnable(this, appParams).run();
        } else if (!intent.hasExtra("extra_app_parameters") &&
                intent.hasExtra("extra_content_id")) {
            int contentId = intent.getIntExtra("extra_content_id", 0);
            new PrepareDownloadRunnable(this, contentId).run();
        }
    }
}
