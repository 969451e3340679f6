/*
 * Builds the download warning dialog for DLS_ALERT_SIZE, with an HTML message containing clickable
 * links, a cancel button and a download button. The download button's listener is taken from
 * AlertSizeHolder.MODULE$ when the dialog is built, so whoever shows the dialog must set that
 * listener first. The dialog subclass keeps no saved state of its own.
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
 * ダウンロードサイズ警告ダイアログの生成。
 */
public final class DownloadReasonDialogFactory implements DialogStation {

    @Override
    public Dialog createDialog(final Context context) {
        final DownloadReasonAlertDialog dialog = new DownloadReasonAlertDialog(context);

        final TextView text = new TextView(dialog.context);
        // The download text is a format string whose placeholder is filled with the page text. The
        // combined string is then parsed as HTML.
        text.setText(Html.fromHtml(String.format(
                        /* argument 1 */
                        dialog.context.getString(R.string.reason_alert_download),
                        /* argument 2 */
                        dialog.context.getString(R.string.reason_alert_page)
                        )));
        // Without LinkMovementMethod, links in the parsed HTML would display but would not respond
        // to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setIcon(0);
        dialog.setTitle(dialog.context.getString(R.string.reason_alert_title));
        dialog.setView(text);

        dialog.setCancelable(true);
        // Cancel passes no listener, so it only dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE ,dialog.context.getString(R.string.cancel),(DialogInterface.OnClickListener)null);

        final int buttonType = AlertDialog.BUTTON_POSITIVE;
        final CharSequence label = dialog.context.getString(R.string.tab_download);
        // The listener reference goes into the button now. Assigning AlertSizeHolder's field later
        // does not change a dialog that is already built.
        final DialogInterface.OnClickListener listener = AlertSizeHolder.MODULE$.onClickListener;
        dialog.setButton(buttonType, label, listener);

        return dialog;
    }

    /**
     * DLS_ALERT_SIZE 用ダイアログ。
     */
    public static final class DownloadReasonAlertDialog extends AlertDialog {
    
        final Context context;
        private final String pathKey;
    
        public DownloadReasonAlertDialog(final Context context) {
            super(context);
            this.context = context;
            this.pathKey = "Station_DLS_ALERT_SIZE/path";
        }

        @Override
        public Bundle onSaveInstanceState() {
            // Only the base class's state is saved and restored; nothing extra is written to the
            // bundle.
            return super.onSaveInstanceState();
        }

        @Override
        public void onRestoreInstanceState(final Bundle state) {
            super.onRestoreInstanceState(state);
        }
    
    }
}
