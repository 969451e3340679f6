package jp.co.ixnerex.toaster.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.net.URI;

import jp.co.ixnerex.toaster.download.client.DownloadContract;
import jp.co.ixnerex.toaster.download.client.DownloadQuery;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.counter.ToStringLookup;
import jp.co.ixnerex.toolbox.cursor.CursorReader;
import jp.co.ixnerex.toolbox.cursor.CursorQueries.RowMapper;

public class DownloadReceiver extends BroadcastReceiver {
    static final class DownloadEvent {
        final Context context;
        private final Intent intent;

        DownloadEvent(Context ctx, Intent i) {
            context = ctx;
            intent = i;
        }

        /**
         * Get local file path from given {@link CursorReader}.
         * A ".download" suffix is dropped and the file renamed, unless progressive download is on.
         * @param in {@link CursorReader} to read.
         *  This cursor should be moved to succeeded record.
         * @return Non-null value of path if there was the local file,
         *  or {@code null} if the local file was removed.
         */
        private static String localFileOf(CursorReader in) {
            // The caller must have moved the cursor to a SUCCESSFUL record.
            assert DownloadContract.Status2.SUCCESSFUL
                    == DownloadContract.Status2.fromCode(in.getInt(DownloadContract.Column.STATUS));

            File file = new File(URI.create(in.getString(DownloadContract.Column.LOCAL_URI)));
            String absolutePath = file.getAbsolutePath();
            String renamed = absolutePath;

            int suffix;
            // The cut is at the last ".download" anywhere in the path, so "/d/a.download.mp4"
            // becomes "/d/a". With progressive download on, the path is kept as it is.
            if (!TraitsHolder.Traits.instance.progressiveDownload && (suffix = absolutePath.lastIndexOf(".download")) >= 0) {
                renamed = absolutePath.substring(0, suffix);
            }

            File localFile = new File(renamed);
            if (renamed != absolutePath && file.exists() && !localFile.exists()) {
                file.renameTo(localFile);
            }

            // If a file already exists under the cut name, that file's path is returned.
            return localFile.exists() ? renamed : null;
        }

        /**
         * @return Download id in intent.
         */
        long getDownloadId() {
            // An intent without the extra gives id 0.
            return intent.getLongExtra(DownloadContract.Extra.DOWNLOAD_ID.toString(), 0L);
        }

        /**
         * q.v. {@link DownloadQuery#queryById(Context, long, RowMapper)}.
         * @param callback A {@link RowMapper} to read.
         * @return A value returned by {@code callback}.
         */
        <T> T queryDownload(RowMapper<T> callback) {
            return DownloadQuery.queryById(context, getDownloadId(), callback);
        }
    }

    enum ReceiverAction {
        DOWNLOAD_COMPLETE(DownloadContract.Action.DOWNLOAD_COMPLETE),
        NOTIFICATION_CLICKED(DownloadContract.Action.NOTIFICATION_CLICKED),
        /**
         * This is the fallback for unmatched actions. onReceive has no case for it, so such
         * broadcasts do nothing.
         */
        _Default("")
        ;

        /** In string. */
        private final String label;

        /**
         * Constructor.
         * @param act Value whose string form is the action.
         */
        private ReceiverAction(Object act) {
            label = act.toString();
        }

        /**
         * get {@code ReceiverAction} from action {@link String}.
         * @param action Action to be invoked.
         * @return Action.
         */
        static ReceiverAction fromAction(final String action) {
            // _Default is passed as the fallback value.
            return ToStringLookup.findByName(values(), action, _Default);
        }

        /** @return String representation of this action. */
        @Override
        public final String toString() {
            return label;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final DownloadEvent event = new DownloadEvent(context, intent);

        switch (ReceiverAction.fromAction(intent.getAction())) {
        case DOWNLOAD_COMPLETE:
            event.queryDownload(new RowMapper<Object>() {
                @Override
                public Object map(CursorReader in) {
                    // When there is no record, no rename is tried and no broadcast is sent.
                    if (in != null) {
                        // Called for its rename side effect; the returned path is not used.
                        DownloadEvent.localFileOf(in);

                        //NOTE: Only available for internal broadcast.
                        event.context.sendBroadcast(
                            new Intent(LibraryMessages.LibraryMessage.DOWNLOAD_COMPLETE.toString()).
                                setPackage(event.context.getPackageName())
                        );
                    }
                    return null;
                }
            });
            break;

        case NOTIFICATION_CLICKED:
            // When there is no record, or the status is not SUCCESSFUL, the callback yields false
            // and the download screen opens with the id instead.
            if (!event.queryDownload(new RowMapper<Boolean>() {
                @Override
                public Boolean map(CursorReader in) {
                    if (in == null) {
                        return false;
                    }

                    if (DownloadContract.Status2.SUCCESSFUL
                            != DownloadContract.Status2.fromCode(in.getInt(DownloadContract.Column.STATUS))) {
                        return false;
                    }

                    (new MainIntents.IntentLauncher(event.context)).startLibrary(DownloadEvent.localFileOf(in));
                    return true;
                }
            }).booleanValue()) {
                (new MainIntents.IntentLauncher(event.context)).startDownload(event.getDownloadId());
            }
            break;
        }
    }
}
