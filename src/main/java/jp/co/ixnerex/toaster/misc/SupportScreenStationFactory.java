package jp.co.ixnerex.toaster.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;

/**
 * Station of the dialog that SupportScreenChecker.checkScreenSupport shows when the screen is larger
 * than support_screen_maximum_dp allows. Every other id returns null.
 */
public final class SupportScreenStationFactory implements StationProvider {
    @Override
    public DialogStation newStation(final int id) {
        if (TabDialogs.DialogId.SUPPORT_SCREEN_MAXIMUM_DP.equals(TabDialogs.DialogId.fromOrdinal(id)))
            return new UnsupportedScreenStation();
        else
            return null;
    }

    /** Tells the user the screen is too large; the message names the largest supported screen. */
    public static final class UnsupportedScreenStation implements DialogStation {
        @Override
        public Dialog createDialog(final Context context) {
            final String[] values = context.getResources().getStringArray(R.array.support_screen_maximum_dp);
            return new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.support_screen_title)
                .setMessage(context.getString(R.string.support_screen_message, values[2]))
                .setCancelable(true)
                .setNegativeButton(R.string.close, null)
                .create();
        }
    }
}
