/*
 * Posts the "news updated" notification. It gets the notification manager, ensures the "news"
 * channel exists, and builds an immutable broadcast `PendingIntent` for `NewsReceiver`'s open
 * action. The notification auto-cancels on tap and shows the stored feed's title as its text.
 * After posting, it stamps `BarNotified` in `NewsController`'s state.
 */
package jp.co.ixnerex.toaster.news.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.toaster.R;

/**
 * Posts the "news updated" notification, which opens the News tab through NewsReceiver, and stamps
 * it as notified.
 */
public final class NewsNotifier implements Runnable {
    private static final String CHANNEL_ID = "news";
    /**
     * A fixed id, so each new post replaces the earlier notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = R.string.news_notification_title;

    private final NewsController controller;

    public NewsNotifier(NewsController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        final Context context = controller.context;
        final NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called before `notify`, since on Android 8 and later a notification posted to a channel
        // that does not exist is not shown.
        StorageUtils.ensureNotificationChannel(context, CHANNEL_ID, context.getString(R.string.tab_news));
        // With request code 0, `FLAG_UPDATE_CURRENT` reuses one pending intent and refreshes its
        // extras.
        final PendingIntent open = PendingIntent.getBroadcast(context, 0,
                NewsReceiver.ReceiverActions.MODULE$.openAction.toIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tab_news)
                .setContentTitle(context.getString(R.string.news_notification_title))
                .setContentText(controller.newsStore().load().title)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        // Stamped only after `notify` returns, so the time reflects an actual post.
        controller.timestamps().set(controller.keys.BarNotified(), new Date());
    }
}
