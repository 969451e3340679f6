/*
 * Builds the username and password dialog and routes its button and dismiss events to a
 * replaceable BasicAuthCallback. BasicAuthDialogListener is both the factory for the dialog and
 * every listener on it. It holds at most one callback, releases the previous one whenever it is
 * replaced, and clears it on dismiss, so a request the user never answers gets onRelease.
 * BasicAuthDialog clears its fields when it is shown three or more minutes after it last stopped.
 */
package jp.co.ixnerex.toaster.html5video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;

public final class BasicAuthDialogs {

    public final static class BasicAuthDialogListener
            implements DialogStation, DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

        /**
         * Null when no request is waiting, in which case OK does nothing.
         */
        private BasicAuthCallback callback;

        @Override
        public final Dialog createDialog(Context activity) {
            return new BasicAuthDialog(activity, this);
        }

        public final void setCallback(BasicAuthCallback callback) {
            BasicAuthCallback previous = this.callback;
            // Setting the same callback again returns here, so a callback is never released in
            // favour of itself.
            if (previous == callback) return;
            this.callback = callback;
            // The field is swapped before the release, so a callback that calls setCallback again
            // from onRelease sees the new value.
            if (null != previous) previous.onRelease();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Dismiss also follows a button press. After OK the callback has already cleared
            // itself, so previous equals null and this call returns early. Only a request left
            // unanswered is released here.
            setCallback((BasicAuthCallback) null);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {}

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The negative button does nothing here; the pending request is released by the
            // dismiss that follows.
            if (DialogInterface.BUTTON_POSITIVE == which && null != callback) {
                callback.onOk(
                    getFieldText(dialog, R.id.username),
                    getFieldText(dialog, R.id.password)
                );
            }
        }

        private static String getFieldText(DialogInterface parent, int id) {
            // Yields null when the dialog or field can't be found, and that null is passed on to
            // onOk.
            if (!(parent instanceof Dialog)) return null;
            View field = ((Dialog) parent).findViewById(id);
            return null == field ? null : ((TextView)field).getText().toString(); 
        }

    }

    public static interface BasicAuthCallback {

        /**
         * このコールバックを既にリリースしていた場合、コールバックが呼び
         * 出されることはない。
         */
        void onOk(String username, String password);

        /**
         * コールバックが差し替えられた時（ダイアログの破棄時を含む）に、
         * 以前のコールバックに対して呼び出される。
         */
        void onRelease();
    }

    final static class BasicAuthDialog extends AlertDialog {

        /**
         * Holds the creation time, then the time of the last stop. It is saved and restored with
         * the instance state, so the three-minute rule survives recreation of the dialog.
         */
        private long createdTime = System.currentTimeMillis();

        BasicAuthDialog(Context context, BasicAuthDialogListener listener) {
            super(context, true, listener);
            setOnDismissListener(listener);
            setIcon(0);
            setTitle(R.string.browser_auth_title);
            setView(LayoutInflater.from(context).inflate(R.layout.basic_auth, null));
            setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), listener);
            setButton(BUTTON_POSITIVE, context.getString(R.string.ok), listener);
        }

        @Override
        protected final void onStart() {
            super.onStart();
            // 前回から3分以上経過していたら入力欄をクリアする
            if (System.currentTimeMillis() - createdTime < 3 * 60 * 1000) return;
            clearField(R.id.username);
            clearField(R.id.password);
        }

        @Override
        protected final void onStop() {
            // Timestamped at stop so the interval counts from when the dialog was last hidden, not
            // from when it was built.
            createdTime = System.currentTimeMillis();
            super.onStop();
        }

        @Override
        public final Bundle onSaveInstanceState() {
            Bundle state = super.onSaveInstanceState();
            state.putLong("MyDialog.time", createdTime);
            return state;
        }

        @Override
        public final void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Keeps the current value when the bundle has no saved time.
            createdTime = savedInstanceState.getLong("MyDialog.time", createdTime);
        }

        private void clearField(int id) {
            View view = findViewById(id);
            if (null == view) return;
            ((TextView)view).setText(null);
        }
    }

}
