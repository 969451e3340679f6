/*
 * Dialog handlers for the copy progress screen, looked up by DialogId. One is a confirmation that
 * cancels the monitored task; the other is an error dialog that leaves its dismissal to subclasses
 * through onCancel. DialogId ordinals serve as the integer ids passed to Activity.showDialog and
 * removeDialog, and fromId maps them back.
 */
package jp.co.ixnerex.toaster.content.copy.activity;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyTask;
import jp.co.ixnerex.toaster.content.copy.activity.CopyStrings.ActionStrings;
import jp.co.ixnerex.toolbox.counter.CodedLookup;
import jp.co.ixnerex.toolbox.counter.CodedLookup.Coded;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;

/**
 * 進捗表示画面で利用するダイアログ一覧。
 */
public final class ProgressDialogs {

    /**
     * 進捗画面においてコピー中止を確認するダイアログ。
     */
    static final class ConfirmStopDialog
            implements DialogInterface.OnClickListener, DialogStation {

        private final CopyMonitor monitor;

        ConfirmStopDialog(CopyMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public final Dialog createDialog(Context context) {
            // Reads the move flag from the monitor's current status, so a status must already have
            // been set when this dialog is built.
            ActionStrings state
                = ActionStrings.forMove(monitor.getCurrentStatus().request.move);
            return new AlertDialog.Builder(context)
                .setTitle(state.windowTitle())
                .setMessage(R.string.contentCopy_confirmStop)
                .setCancelable(true)
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.stop, this)
                .create();
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Only the stop button cancels; the close button has no listener and just dismisses.
            // If the connection or task is gone, nothing happens.
            if(which == DialogInterface.BUTTON_POSITIVE) {
                CopyTask task = this.monitor.connection.currentTask();
                if (task != null) {
                    task.cancel();
                }
            }
        }

    }

    /**
     * コピーのエラーを表示するダイアログの挙動。
     */
    static abstract class ErrorDialog
            implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogStation
    {

        /**
         * Subclasses use this id when removing their own dialog.
         */
        static final DialogId id = DialogId.ERROR_RESULT;

        String message;

        @Override
        public final Dialog createDialog(Context context) {
            // Falls back to the generic error text. The chosen text stays in the field for later
            // rebuilds.
            if (message == null) {
                message = context.getString(R.string.error);
            }
            return new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.error)
                .setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(this)
                .setNegativeButton(R.string.close, this)
                .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 閉じるボタンは取り消しと同じ操作として扱う。
            if(which == DialogInterface.BUTTON_NEGATIVE) {
                onCancel(dialog);
            }
        }

    }

    enum DialogId implements Coded {

        /**
         * Ordinal 0 is the fallback for unknown ids; the progress screen's provider returns no
         * station for it.
         */
        Default,

        CONFIRM_CANCEL,

        ERROR_RESULT;

        static DialogId fromId(int id) {
            // Turns a dialog id back into a value, with Default as the fallback passed to the
            // lookup.
            return CodedLookup.find(values(), id, Default);
        }

        @Override
        public final int code() {
            // The code is the ordinal, so CONFIRM_CANCEL is 1 and ERROR_RESULT is 2, matching the
            // ids given to showDialog.
            return ordinal();
        }

        public final void show(Activity source) {
            source.showDialog(ordinal());
        }

    }

}
