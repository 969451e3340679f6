/*
 * Builds the error dialog for DLS_FILE_OVER_SIZE, with an HTML message containing clickable links
 * under the generic error title and a single close button. Unlike the size warning dialog, it has
 * no action button. Its dialog subclass saves no state beyond the base class.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;

/**
 * ダウンロードサイズ超過ダイアログ
 */
public final class FileOverSizeDialogFactory implements DialogStation {

    @Override
    public Dialog createDialog(final Context context) {
        final FileOverSizeAlertDialog dialog = new FileOverSizeAlertDialog(context);

        final TextView text = new TextView(dialog.context);
        // The over-size download text is a format string filled with the page text, and the result
        // is parsed as HTML.
        text.setText(Html.fromHtml(String.format(
                        /* argument 1 */
                        dialog.context.getString(R.string.reason_error_over_size_download),
                        /* argument 2 */
                        dialog.context.getString(R.string.reason_error_over_size_page)
                        )));
        // LinkMovementMethod lets links in the HTML respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        // Icon resource 0 leaves the dialog with no icon.
        dialog.setIcon(0);
        dialog.setTitle(dialog.context.getString(R.string.error));
        dialog.setView(text);

        dialog.setCancelable(true);
        // Close is the only button and has no listener, so the dialog can only be dismissed.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE ,dialog.context.getString(R.string.close),(DialogInterface.OnClickListener)null);

        return dialog;
    }

    /**
     * DLS_FILE_OVER_SIZE 用ダイアログ。
     */
    public static final class FileOverSizeAlertDialog extends AlertDialog {
    
        final Context context;
        private final String pathKey;
    
        public FileOverSizeAlertDialog(final Context context) {
            super(context);
            this.context = context;
            this.pathKey = "Station_DLS_FILE_OVER_SIZE/path";
        }

        @Override
        public Bundle onSaveInstanceState() {
            // No fields beyond the base state are saved or restored.
            return super.onSaveInstanceState();
        }

        @Override
        public void onRestoreInstanceState(final Bundle state) {
            super.onRestoreInstanceState(state);
        }
    
    }
}
