package jp.co.ixnerex.toaster.content;

import android.app.Activity;
import android.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toaster.settings.SourceLoader;

import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

/**
 * Shows the "move with a PC" dialog of a content source whose hidden folder (read-only for the
 * app, on a removable volume) holds content, or blocked a move or a delete.
 */
public final class ContentDialogHelper {

    private static final String TAG = "move_folder_by_pc";

    private ContentDialogHelper() {
    }

    /**
     * A source whose hidden folder blocked an operation, with the texts of its dialog.
     */
    public abstract static class RejectedMessage {
        final ContentSource source;
        final int titleId;
        final int messageId;

        RejectedMessage(ContentSource source, int messageId) {
            this.source = source;
            this.titleId = R.string.contentMovePc_titleDetail;
            this.messageId = messageId;
        }
    }

    /** A move out of a hidden folder was refused. */
    public static final class MoveRejectedMessage extends RejectedMessage {
        public MoveRejectedMessage(ContentSource source) {
            super(source, R.string.reason_alert_move);
        }
    }

    /** A deleted file is still there, in a hidden folder. */
    public static final class DeleteRejectedMessage extends RejectedMessage {
        public DeleteRejectedMessage(ContentSource source) {
            super(source, R.string.contentDelete_alertMsg);
        }
    }

    /**
     * The supported content files lying in the hidden folders of the sources.
     */
    public static bk<File> collectFiles(bk<ContentSource> sources) {
        final ArrayList<File> files = new ArrayList<File>();
        final scala.collection.Iterator<ContentSource> items = sources.e();
        while (items.hasNext()) {
            files.addAll(hiddenFiles(items.next()));
        }
        return (bk) bl.MODULE$.a(aj.a(files.toArray()));
    }

    private static ArrayList<File> hiddenFiles(ContentSource source) {
        final ArrayList<File> files = new ArrayList<File>();
        final scala.collection.Iterator<DirProp> entries = source.getEntries().e();
        while (entries.hasNext()) {
            final DirProp prop = entries.next();
            if (!prop.isHidden())
                continue;
            final File[] children = new File(prop.getName()).listFiles();
            if (children == null)
                continue;
            for (File child : children) {
                if (ContentFileTypes.MODULE$.isSupportedFile(child))
                    files.add(child);
            }
        }
        return files;
    }

    /**
     * Shows the dialog for the first source with content in a hidden folder. With onlyWithFiles
     * false (the warning preference was just switched on), a source with a hidden folder is shown
     * even when that folder is empty.
     */
    public static void showMoveDialog(boolean onlyWithFiles, Activity activity) {
        final scala.collection.Iterator<ContentSource> sources = SourceLoader.loadSources(activity).e();
        ContentSource target = null;
        while (sources.hasNext()) {
            final ContentSource source = sources.next();
            if (!hiddenFiles(source).isEmpty()) {
                target = source;
                break;
            }
            if (!onlyWithFiles && target == null && hasHiddenFolder(source))
                target = source;
        }
        if (target != null)
            show(target, R.string.contentMovePc_titleDetail, R.string.reason_alert_move, activity);
    }

    /**
     * Shows the dialog of a rejected move or delete, when its source has a hidden folder.
     */
    public static void showDialogIfSupported(RejectedMessage message, Activity activity) {
        if (hasHiddenFolder(message.source))
            show(message.source, message.titleId, message.messageId, activity);
    }

    private static boolean hasHiddenFolder(ContentSource source) {
        final scala.collection.Iterator<DirProp> entries = source.getEntries().e();
        while (entries.hasNext()) {
            if (entries.next().isHidden())
                return true;
        }
        return false;
    }

    private static void show(ContentSource source, int titleId, int messageId, Activity activity) {
        final DialogFragment dialog = MoveFolderDialogs.MODULE$.createDialog(
                source, titleId, messageId, MoveFolderDialogs.emptyList());
        dialog.show(activity.getFragmentManager(), TAG);
    }
}
