/*
 * Foreground service that carries out one content move per start request, inheriting the
 * notification handling from ProgressForegroundService. start packs the request into intent
 * extras. handleIntent, which the base class calls on its worker thread, unpacks them into a
 * MoveContentRunnable and runs it to the end there. The other overrides supply the channel, texts,
 * icons and colour for the progress notification.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;

public class MoveContentService extends ProgressForegroundService {
    /**
     * Puts id in as both notification id and content id, so the base class keys its builder by the
     * same number MoveContentRunnable passes to updateProgress and pushProgress. Progress for any
     * other id would be dropped.
     */
    public static void start(Context context, int id, String filename, String covfile,
                             int location, String path, long size, String oldWsdcFileName) {
        Intent intent = new Intent(context, MoveContentService.class);
        intent.putExtra("extra_notification_id", id);
        intent.putExtra("extra_content_title", filename);
        intent.putExtra("extra_large_icon_path", covfile);
        intent.putExtra("extra_content_id", id);
        intent.putExtra("extra_current_location", location);
        intent.putExtra("extra_path", path);
        intent.putExtra("extra_total_size", size);
        intent.putExtra("extra_compat_old_wsdc_file_name", oldWsdcFileName);
        // From API 26 the start goes through startForegroundService, which the base onStartCommand
        // answers by calling startForeground.
        if (26 <= Build.VERSION.SDK_INT) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected final String getChannelId() {
        return getString(AppResources.StringIds.offline_channel_id_foreground_move_content_service);
    }

    @Override
    protected final String getChannelName() {
        return getString(AppResources.StringIds.offline_channel_name_foreground_move_content_service);
    }

    @Override
    protected final String getReadyText() {
        return getString(AppResources.StringIds.offline_message_foreground_move_content_service_text_ready);
    }

    @Override
    protected final String getProgressingText() {
        return getString(AppResources.StringIds.offline_message_foreground_move_content_service_text_progressing);
    }

    @Override
    protected final String getCompletedText() {
        return getString(AppResources.StringIds.offline_message_foreground_move_content_service_text_completed);
    }

    /**
     * Returning null adds no extras to the launch intent of the start or completed notification.
     */
    @Override
    protected final Bundle getStartExtras() {
        return null;
    }

    @Override
    protected final Bundle getCompletedExtras() {
        return null;
    }

    @Override
    protected final int getImageSize() {
        return getResources().getDimensionPixelSize(AppResources.Dimens.offline_notification_image_size);
    }

    @Override
    protected final int getDefaultImageRes() {
        return AppResources.StringIds.offline_no_image;
    }

    @Override
    protected final int getSmallIconRes() {
        return AppResources.DrawableIds.ic_action_moving;
    }

    @Override
    protected final int getNotificationColor() {
        return ContextCompat.getColor(getApplicationContext(), AppResources.ColorIds.colorPrimaryDark);
    }

    /**
     * Always true, so the completion notification that runTask shows is cancelled right after it
     * appears.
     */
    @Override
    protected final boolean shouldRemoveNotification(int id) {
        return true;
    }

    @Override
    protected final void handleIntent(Intent intent) {
        // Missing extras fall back to 0 or null; a null oldWsdcFileName means no compat file is
        // moved.
        int contentId = intent.getIntExtra("extra_content_id", 0);
        int currentLocation = intent.getIntExtra("extra_current_location", 0);
        String path = intent.getStringExtra("extra_path");
        long totalSize = intent.getLongExtra("extra_total_size", 0);
        String oldWsdcFileName = intent.getStringExtra("extra_compat_old_wsdc_file_name");
        // Runs synchronously, so runTask finalises the notification only after the move has ended.
        new MoveContentRunnable(this, contentId, currentLocation, path, totalSize, oldWsdcFileName).run();
    }
}
