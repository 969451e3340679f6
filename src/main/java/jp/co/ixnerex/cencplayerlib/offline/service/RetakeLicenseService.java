/*
 * Runs RetakeLicenseRunnable inside a service that can go foreground, starting one request at a
 * time. startAction starts the service directly when it is idle and nothing is waiting. Otherwise
 * it appends the intent to pendingIntents, and the first queued entry starts a handler loop. Every
 * second that loop checks whether the service has stopped and, if so, starts the oldest queued
 * intent. onHandle runs the runnable on the worker thread the base class gives it, while the other
 * overrides supply the channel, notification and id that the base class uses when going
 * foreground.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.ActivityLifecycleCallbacksImp;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

/**
 * ライセンス再取得サービスクラスです。
 */
public class RetakeLicenseService extends SmartForegroundService {
    private static final String TAG2 = RetakeLicenseService.class.getSimpleName();

    /**
     * A shared FIFO of waiting start requests. A CopyOnWriteArrayList lets startAction callers and
     * the handler loop read and change it concurrently.
     */
    public static List<Intent> pendingIntents = new CopyOnWriteArrayList<>();
    /**
     * Created at class load with no explicit Looper, so it posts to the looper of the thread that
     * first loads this class.
     */
    static final Handler handler = new Handler();

    /**
     * サービスを開始します。
     * @param context コンテキスト
     * @param playerConfig 再生時のパラメータ
     */
    public static void startAction(Context context, PlayerConfig playerConfig) {
        DownloadRegistry.waitUntilReady();
        final Intent intent = new Intent(context, RetakeLicenseService.class);
        intent.putExtra("extra_app_parameters", playerConfig);
        // A new request also queues while older ones wait, so it cannot overtake them.
        if (isRunning(RetakeLicenseService.class) || 0 < pendingIntents.size()) {
            pendingIntents.add(intent);
            new StringBuilder().append(TAG2).append("#startAction: queue count: ").append(pendingIntents.size());
            StorageUtils.logDebug();
            // Only the request that makes the list one long schedules the polling loop; later
            // requests just join the list that loop drains.
            if (1 == pendingIntents.size()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the service has stopped, it waits 500 ms and starts the oldest
                        // intent, and it stops polling when the list is empty. With three queued
                        // intents, the loop starts the first, then keeps polling each second until
                        // the service stops again before starting the next.
                        if (!isRunning(RetakeLicenseService.class)) {
                            //サービスが既に終了している
                            StorageUtils.sleepQuietly(500);
                            Intent intent = pendingIntents.get(0);
                            pendingIntents.remove(0);
                            new StringBuilder().append(TAG2).append("#startAction: queue count: ").append(pendingIntents.size());
                            StorageUtils.logDebug();
                            startServiceCompat(context, intent);
                            if (pendingIntents.size() == 0) {
                                return;
                            }
                        }
                        handler.postDelayed(this, 1000);
                    }
                }, 1000);
            }
        } else {
            startServiceCompat(context, intent);
        }
    }

    private static void startServiceCompat(Context context, Intent intent) {
        // From API 26 a service started this way must call startForeground soon after, which the
        // base class does in onStartCommand.
        if (26 <= Build.VERSION.SDK_INT) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected final void onHandle(Intent intent) {
        // Read back under the same extra key that startAction uses.
        PlayerConfig playerConfig = (PlayerConfig)intent.getSerializableExtra("extra_app_parameters");
        Runnable runnable = new RetakeLicenseRunnable(this, playerConfig);
        // run is called directly, so the work happens on the base class's per-intent thread,
        // wrapped by Runner's counter.
        runnable.run();
    }

    @Override
    protected final boolean isAppVisible() {
        return ActivityLifecycleCallbacksImp.hasVisibleActivity();
    }

    @Override
    protected final String getChannelId() {
        return getString(AppResources.StringIds.offline_channel_id_foreground_retake_license_service);
    }

    @Override
    protected final String getChannelName() {
        return getString(AppResources.StringIds.offline_channel_name_foreground_retake_license_service);
    }

    @Override
    protected final int getForegroundType() {
        // The returned value becomes the importance argument of createNotificationChannel. Below
        // API 24 it is 0.
        if (Build.VERSION.SDK_INT >= 24) {
            return 3;
        }
        return 0;
    }

    @Override
    protected final int getNotificationId() {
        return -4;
    }

    /**
     * The builder uses the same channel id as getChannelId, so the notification goes to the
     * channel the base class creates before calling startForeground.
     */
    @Override
    protected final Notification createNotification() {
        //Notification生成
        return new NotificationCompat.Builder(
                getApplicationContext(),
                getString(AppResources.StringIds.offline_channel_id_foreground_retake_license_service)
        ).setContentTitle(
                getString(AppResources.StringIds.offline_message_foreground_retake_license_service_title)
        ).setContentText(
                getString(AppResources.StringIds.offline_message_foreground_retake_license_service_text)
        ).setColor(
                ContextCompat.getColor(
                        getApplicationContext(),
                        AppResources.ColorIds.colorPrimaryDark
                )
        ).setLargeIcon(
                BitmapFactory.decodeResource(
                        getResources(),
                        AppResources.DrawableIds.notification_image
                )
        ).setSmallIcon(
                AppResources.DrawableIds.notification_image
        ).build();
    }
}
