/*
 * Applied to a destination directory setting. It checks the file's byte length against that
 * directory with FileSizeChecker and acts on the numeric result. It may show a warning with a Move
 * button, show an error that only closes, or start the copy at once. Every copy path calls
 * CopyServiceConnection.startCopy with the directory's name as the destination, so the
 * hidden-directory check there still applies.
 */
package jp.co.ixnerex.toaster.content;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toolbox.storage.FileSizeChecker;

import scala.ar;

/**
 * ファイルサイズの判定結果に応じてダイアログを表示し、コピーを開始する.
 */
public final class ShowMoveDialog extends scala.e.f<DirProp, Object> implements ar {

    private final CopyServiceConnection connection;
    private final File file;

    public ShowMoveDialog(CopyServiceConnection connection, File file) {
        this.connection = connection;
        this.file = file;
    }

    @Override
    public final Object apply(final DirProp dirProp) {
        final CopyServiceConnection conn = connection;
        final File target = file;
        // Result 2 leads to a confirmation dialog, result 3 to an error dialog, and any other
        // value copies immediately without a dialog.
        int result = new FileSizeChecker(conn.getContext()).check(target.length(), dirProp.getName());
        switch (result) {
            case 2:
                TextView textView = new TextView(conn.getContext());
                // The alert text is a format string filled with the page string, then parsed as
                // HTML. LinkMovementMethod makes the links in it clickable.
                textView.setText(Html.fromHtml(String.format(
                        conn.getContext().getString(R.string.reason_alert_move),
                        conn.getContext().getString(R.string.reason_alert_page)
                )));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                new AlertDialog.Builder(conn.getContext()).setTitle(
                        conn.getContext().getString(R.string.reason_alert_title))
                        .setView(textView)
                        .setPositiveButton(conn.getContext().
                                getString(R.string.move), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The copy starts only from the positive button; the
                                        // negative button has a null listener, so it just closes
                                        // the dialog.
                                        conn.startCopy(target, dirProp.getName());
                                    }
                                })
                        .setNegativeButton(conn.getContext().getString(R.string.cancel), null).show();
                break;
            case 3:
                TextView errorTextView = new TextView(conn.getContext());
                errorTextView.setText(Html.fromHtml(String.format(
                        conn.getContext().getString(R.string.reason_error_over_size_move),
                        conn.getContext().getString(R.string.reason_error_over_size_page)
                )));
                errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // This dialog has only a close button, so result 3 never leads to a copy.
                new AlertDialog.Builder(conn.getContext())
                        .setTitle(conn.getContext().getString(R.string.error))
                        .setView(errorTextView)
                        .setNegativeButton(conn.getContext().getString(R.string.close), null).show();
                break;
            default:
                // Any result other than 2 or 3 copies straight away with no prompt.
                conn.startCopy(target, dirProp.getName());
                break;
        }
        return scala.e.w.a;
    }
}
