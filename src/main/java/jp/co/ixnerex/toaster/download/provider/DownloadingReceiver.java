/*
 * Dispatches incoming broadcasts by mapping each action string to a ReceiverAction. Wake-up, boot
 * and connectivity changes start the download service. List, open and hide actions load the one
 * download row named by the intent's data URI and act on it through an ActionHandler. A
 * storage-list update appends newly seen mount paths to the "DownloadMaster" preferences.
 * DownloadAction builds the action strings for this app's own intents, and ReceiverAction reuses
 * them so that fromAction recognises them.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import jp.co.ixnerex.drm.android.os.Storage;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Action;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Extra;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.client.SdCardMounts.MountIterable;
import jp.co.ixnerex.toaster.download.client.SdCardMounts.MountKeys;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadColumn;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.cursor.CursorReader;
import jp.co.ixnerex.toolbox.counter.ToStringLookup;

/**
 * Handles the download actions of each downloaded uri and storage list updates.
 */
public class DownloadingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // An action string that matches no constant gives _Default, which falls to the last branch
        // and does nothing.
        switch (ReceiverAction.fromAction(intent.getAction())) {
        case DOWNLOAD_WAKEUP:
        case BOOT_COMPLETED:
        case CONNECTIVITY_ACTION:
            startDownloadService(context);
            break;

        case DOWNLOAD_LIST:
        case DOWNLOAD_OPEN:
        case DOWNLOAD_HIDE:
            final Uri data = intent.getData();
            ActionHandler handler = null;
            // The inner switch only picks the handler; the row lookup and cursor handling below
            // are shared by all three actions.
            switch (ReceiverAction.fromAction(intent.getAction())) {
            case DOWNLOAD_LIST:
                handler = new ActionHandler() {
                    @Override
                    void handle(Cursor cursor) {
                        sendNotificationClicked(context, cursor);
                    }
                };
                break;

            case DOWNLOAD_HIDE:
                handler = new ActionHandler() {
                    @Override
                    void handle(Cursor cursor) {
                        NotificationManager notificationMgr = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification id is the row id from the data URI; e.g. loads/42
                        // cancels notification 42.
                        notificationMgr.cancel((int) ContentUris.parseId(data));

                        // hidden on only finished, not on pending/running
                        int statusMask = getIntColumn(cursor, Column.STATUS);
                        int visibility = getIntColumn(cursor, DownloadColumn.VISIBILITY);
                        // Only a finished download shown as VISIBLE_NOTIFY_COMPLETED is changed to
                        // VISIBLE. The update goes through the provider, where VISIBILITY is
                        // range-checked and, lacking NO_CLIENT_EDIT, does not start the service.
                        if (Status2.isFinished(statusMask)
                                && visibility == Visibility.VISIBLE_NOTIFY_COMPLETED.value) {
                            ContentValues values = new ContentValues();
                            values.put(DownloadColumn.VISIBILITY.toString(),
                                    Visibility.VISIBLE.value);
                            context.getContentResolver().update(data, values, null, null);
                        }
                    }
                };
                break;

            case DOWNLOAD_OPEN:
                handler = new ActionHandler() {
                    @Override
                    void handle(Cursor cursor) {
                        // Same steps as DOWNLOAD_HIDE, preceded by the click broadcast to the
                        // requesting package.
                        sendNotificationClicked(context, cursor);
                        NotificationManager notificationMgr = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationMgr.cancel((int) ContentUris.parseId(data));

                        // hidden on only finished, not on pending/running
                        int statusMask = getIntColumn(cursor, Column.STATUS);
                        int visibility = getIntColumn(cursor, DownloadColumn.VISIBILITY);
                        if (Status2.isFinished(statusMask)
                                && visibility == Visibility.VISIBLE_NOTIFY_COMPLETED.value) {
                            ContentValues values = new ContentValues();
                            values.put(DownloadColumn.VISIBILITY.toString(),
                                    Visibility.VISIBLE.value);
                            context.getContentResolver().update(data, values, null, null);
                        }
                    }
                };
                break;

            default: /* never hits */
                break;
            }
            // locates one download
            Uri uri = intent.getData();
            // A null projection asks the provider for every column it permits this caller.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                // A missing row, such as a deleted download, ends handling quietly; the finally
                // block still closes the cursor.
                if (!cursor.moveToFirst()) {
                    return;
                }
                handler.handle(cursor);
            } finally {
                cursor.close();
            }
            break;

        case STORAGE_LIST_UPDATED:
            Log.i("DownloadingReceiver@", "STORAGE_LIST_UPDATED");
            Iterable<String> mounts = Storage.getPaths();
            final SharedPreferences prefs = context.getSharedPreferences("DownloadMaster",
                    Context.MODE_PRIVATE);

            // Stored paths are read into a list first, so new ones are numbered after them.
            MountIterable storedMounts = new MountIterable(prefs);
            final ArrayList<String> mountDeque = new ArrayList<String>();
            for (String storedMount : storedMounts) {
                mountDeque.add(storedMount);
            }
            SharedPreferences.Editor editor = null;
            for (String onSdCardMount : mounts) {
                // Each newly seen path is stored at the next index and the count is raised; e.g.
                // stored [a] with current [a, b] writes b at index 1 and a count of 2. Stored
                // paths that are no longer present are kept.
                if (!mountDeque.contains(onSdCardMount)) {
                    if (editor == null) {
                        editor = prefs.edit();
                    }
                    editor.putString(MountKeys.keyFor(mountDeque.size()), onSdCardMount);
                    mountDeque.add(onSdCardMount);
                    editor.putInt("sdcard.mounts.count", mountDeque.size());
                }
            }
            // The editor is created only for the first new path, so nothing is committed when
            // nothing changed.
            if (editor != null) {
                editor.commit();
            }
            break;

        default:
            break;
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column.
     */
    static int getIntColumn(Cursor cursor, Enum<?> column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column.toString()));
    }

    abstract static class ActionHandler {
        abstract void handle(Cursor cursor);
    }

    /**
     * Sends nothing when the row names no requesting package; otherwise a broadcast limited to
     * that package carries the download id.
     */
    static void sendNotificationClicked(Context context, Cursor cursor) {
        CursorReader reader = new CursorReader(cursor);
        String intentPkg = reader.getString(DownloadColumn.NOTIFICATION_PACKAGE);
        if (TextUtils.isEmpty(intentPkg)) {
            return;
        }
        Intent completed = new Intent(Action.NOTIFICATION_CLICKED.toString())
                .setPackage(intentPkg)
                .putExtra(Extra.DOWNLOAD_ID.toString(),
                        reader.getLong(Column.ID));
        context.sendBroadcast(completed);
    }

    /**
     * Explicit intent to DownloadingService; the provider also calls this after inserts and some
     * updates.
     */
    public static void startDownloadService(Context context) {
        Intent i = new Intent(context, DownloadingService.class);
        context.startService(i);
    }

    public static enum DownloadAction {
        DOWNLOAD_WAKEUP,
        DOWNLOAD_OPEN,
        DOWNLOAD_LIST,
        DOWNLOAD_HIDE;

        /**
         * Explicit intent to this receiver, whose action is the string from toString.
         */
        public final Intent createIntent(Context context) {
            return new Intent(toString()).setClass(context, DownloadingReceiver.class);
        }

        @Override
        public final String toString() {
            // Action string is the configured prefix, then "download.provider.", then the constant
            // name.
            return TraitsHolder.Traits.instance.intentActionPrefix
                    + "download.provider.".concat(name());
        }
    }

    enum ReceiverAction {
        /**
         * enqueue wake-up to the service.
         */
        DOWNLOAD_WAKEUP,

        /**
         * notify the click to the requesting package and hide the notification.
         */
        DOWNLOAD_OPEN,

        /**
         * notify the click to the requesting package.
         */
        DOWNLOAD_LIST,

        /**
         * hide the notification.
         */
        DOWNLOAD_HIDE,

        BOOT_COMPLETED(Intent.ACTION_BOOT_COMPLETED),
        CONNECTIVITY_ACTION(ConnectivityManager.CONNECTIVITY_ACTION),

        STORAGE_LIST_UPDATED("jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED"),

        /**
         * Empty action, used as the fallback result of fromAction.
         */
        _Default("");

        private final String action;

        /** to reuse public constants. */
        ReceiverAction() {
            // Each no-argument constant must have a DownloadAction of the same name; otherwise
            // valueOf throws while the enum initialises.
            action = DownloadAction.valueOf(name()).toString();
        }

        /** uses the given action string. */
        ReceiverAction(String downloadAction) {
            action = downloadAction;
        }

        /**
         * You may get _Default if unknown string given.
         */
        static ReceiverAction fromAction(String action) {
            return ToStringLookup.findByName(values(), action, _Default);
        }

        @Override
        public final String toString() {
            return action;
        }
    }
}
