/*
 * Turns the in-memory downloads into status-bar notifications. updateNotifications sorts them by
 * weight and skips deleted or hidden ones. It builds a custom progress view for each unfinished
 * download and a standard notification for each finished one that asked for a completion notice.
 * Both kinds are posted under the download id, so a completion notice replaces the progress one,
 * and cancel2 removes either. The inner item classes derive the title, status text and click
 * intents from a DownloadInfo.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.client.DownloadManagers;
import jp.co.ixnerex.toaster.download.client.DownloadSettings;
import jp.co.ixnerex.toaster.download.client.ReasonResolver;

public final class DownloadNotifier {
    /**
     * Base class that keeps the application context and handles posting and cancelling by download
     * id. The id is cast to int for NotificationManager.
     */
    static class CompletedNotificationItem {
        final Context context;

        CompletedNotificationItem(Context context) {
            this.context = context.getApplicationContext();
        }

        static NotificationManager getNotificationManager(Context context) {
            return  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        static void cancelNotification(Context context, long id) {
            getNotificationManager(context).cancel((int) id);
        }

        final void cancel2(long id) {
            cancelNotification(context, id);
        }

        protected final void postNotification(long id, Notification notification) {
            // From API 26 a notification without a channel is dropped, so both kinds get the
            // download channel here.
            String channelId = context.getString(R.string.download_notification_channel_id);
            // The channel is ensured before posting. Below API 26 the notification is then posted
            // unchanged.
            StorageUtils.ensureNotificationChannel(context, channelId, context.getString(R.string.download_notification_channel_name));
            if (26 <= Build.VERSION.SDK_INT) {
                notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channelId).build();
            }
            getNotificationManager(context).notify((int) id, notification);
        }
    }

    static final class ProgressNotifier extends CompletedNotificationItem {
        ProgressNotifier(Context context) {
            super(context);
        }

        /**
         * An inner class, so it uses the outer notifier's context. Each item wraps one
         * DownloadInfo.
         */
        class NotificationItem {
            final DownloadInfo info;

            NotificationItem(DownloadInfo info) {
                this.info = info;
            }

            final int getIcon() {
                return context.getApplicationInfo().icon;
            }

            /**
             * Uses the title if set. With no title and no localUri it falls back to the
             * unknown-title string; with no title but a localUri it uses the file name at the end
             * of localUri.
             */
            final String getTitle() {
                return info.title != null ? info.title :
                        info.localUri == null ? getString(R.string.download_unknown_title) :
                                new File(info.localUri).getName();
            }

            /**
             * A RUNNING download past the large-size threshold shows the playable message. Any
             * other case asks ReasonResolver for a reason code and turns it into text with
             * DownloadReasonMessages.
             */
            final String getDescription() {
                DownloadSettings.Settings2 policy = info.policy;
                ReasonResolver resolver = new ReasonResolver(context, policy);
                Status2 status = info.status;
                if (status == Status2.RUNNING && isLargeDownload()) {
                    return context.getString(R.string.reason_running_can_play);
                } else {
                    int reason = resolver.resolveReason(status, info.reason);
                    return DownloadReasonMessages.describe(context, status, reason);
                }
            }

            /**
             * True only when the progressive-download trait is on and more than 20 MiB (20971520
             * bytes) have arrived.
             */
            final boolean isLargeDownload() {
                return TraitsHolder.Traits.instance.progressiveDownload
                        && (20 * 1024 * 1024) < info.bytesSoFar;
            }

            final PendingIntent createPendingIntent(DownloadingReceiver.DownloadAction action) {
                Intent intent = action.createIntent(context).setData(info.getContentUri());
                // Request code is 0. Intents differ by their content URI data, so each download gets
                // its own PendingIntent.
                return PendingIntent.getBroadcast(ProgressNotifier.this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
        }

        final class ProgressNotificationItem extends NotificationItem {
            ProgressNotificationItem(DownloadInfo info) {
                super(info);
            }
        }

        final class CompletedItem extends NotificationItem {
            CompletedItem(DownloadInfo info) {
                super(info);
            }

            final boolean isSuccessful() {
                return info.status == Status2.SUCCESSFUL;
            }
        }
        
        final String getString(int resId) {
            return context.getResources().getString(resId);
        }

        final void updateNotifications(Collection<DownloadInfo> infos) {
            ArrayList<DownloadInfo> sortedList = new ArrayList<DownloadInfo>(infos);
            Collections.sort(sortedList, DownloadInfo.WeightComparator.INSTANCE);
            for (DownloadInfo info : sortedList) {
                if (!info.deleted
                        && info.visibility != Visibility.HIDDEN) {
                    // Progress branch, for unfinished downloads only; a finished download falls
                    // through to the completion branch below.
                    if (!Status2.isFinished(info.status.code)
                            && Visibility.HIDDEN != info.visibility) {
                        ProgressNotificationItem item = new ProgressNotificationItem(info);
                        Notification noti = new Notification();
                        noti.icon = item.getIcon();
                        noti.when = info.lastModified;
                        // A running download shows its creation time and is flagged ongoing, so it
                        // cannot be dismissed.
                        if (Status2.RUNNING == info.status) {
                            noti.when = info.createdAt;
                            noti.flags |= Notification.FLAG_ONGOING_EVENT;
                        }
                        // The layout and its view ids come from NotificationLayoutProvider, so the
                        // same code fills either layout.
                        NotificationLayouts.LayoutSpec spec = NotificationLayoutProvider.INSTANCE.getLayout();
                        NotificationLayouts.ViewIds viewIds = spec.views;
                        RemoteViews contentView = new RemoteViews(context.getPackageName(), spec.layoutId);
                        contentView.setImageViewResource(viewIds.iconId, item.getIcon());
                        contentView.setTextViewText(viewIds.titleId, item.getTitle());
                        contentView.setTextViewText(viewIds.descriptionId, info.description);
                        contentView.setTextViewText(viewIds.statusTextId, item.getDescription());
                        contentView.setTextViewText(viewIds.sizeTextId,
                                DownloadManagers.create(context).formatProgress(info.status, info.bytesSoFar, info.totalBytes));
                        // Progress is a 0..1 fraction, or null when the total size is 0 or less.
                        Float progress = info.totalBytes <= 0 ? null : (float) info.bytesSoFar / (float) info.totalBytes;
                        // An unknown size on a non-running download hides the whole progress area.
                        // A running download with an unknown size shows an indeterminate bar and
                        // no percent text.
                        if (progress == null && Status2.RUNNING != info.status) {
                            contentView.setViewVisibility(viewIds.progressFrameId, View.GONE);
                        } else {
                            contentView.setViewVisibility(viewIds.progressFrameId, View.VISIBLE);
                            contentView.setViewVisibility(viewIds.percentTextId,
                                    progress != null ? View.VISIBLE : View.GONE);
                            // Exactly 1.0 prints without a decimal, as "100%". Other values keep
                            // one decimal; for example, 512 of 2048 bytes gives "25.0%".
                            contentView.setTextViewText(viewIds.percentTextId,
                                    progress == null ? "" :
                                            String.format(progress == 1.0f ? "%.0f%%" : "%.1f%%",
                                                    progress * 100));
                            // The bar has 10000 steps, so it resolves hundredths of a percent;
                            // 0.25 becomes 2500.
                            final int maxPercent = 10000;
                            final int curPercent = progress == null ? 0 : (int) (progress * maxPercent);
                            contentView.setProgressBar(viewIds.progressBarId,
                                    maxPercent, curPercent, progress == null);
                        }
                        noti.contentView = contentView;
                        noti.contentIntent = item.createPendingIntent(DownloadingReceiver.DownloadAction.DOWNLOAD_LIST);
                        // A large download also gets ticker text naming the title, and its
                        // timestamp moves one millisecond later.
                        if (item.isLargeDownload()) {
                            noti.tickerText = context.getString(R.string.notification_progressive_download, item.getTitle());
                            noti.when += 1;
                        }
                        postNotification(info.id, noti);
                    }
                    // Completion branch, only for finished rows with VISIBLE_NOTIFY_COMPLETED. A
                    // finished row with any other visibility gets nothing posted here.
                    if (Status2.isFinished(info.status.code)
                            && Visibility.VISIBLE_NOTIFY_COMPLETED == info.visibility) {
                        CompletedItem item = new CompletedItem(info);
                        // Clicking sends DOWNLOAD_OPEN for a successful download and DOWNLOAD_LIST
                        // otherwise, and dismissing sends DOWNLOAD_HIDE. The ticker text says
                        // complete or failed to match.
                        Notification noti = new NotificationCompat.Builder(context)
                                .setSmallIcon(item.getIcon())
                                .setWhen(info.lastModified)
                                .setTicker(getString(item.isSuccessful() ? R.string.notification_download_complete
                                        : R.string.notification_download_failed))
                                .setContentTitle(item.getTitle())
                                .setContentText(item.getDescription())
                                .setContentIntent(item.createPendingIntent(item.isSuccessful() ?
                                        DownloadingReceiver.DownloadAction.DOWNLOAD_OPEN
                                        : DownloadingReceiver.DownloadAction.DOWNLOAD_LIST))
                                .setDeleteIntent(item.createPendingIntent(DownloadingReceiver.DownloadAction.DOWNLOAD_HIDE))
                                .build();
                        postNotification(info.id, noti);
                    }
                }
            }
        }
    }
}
