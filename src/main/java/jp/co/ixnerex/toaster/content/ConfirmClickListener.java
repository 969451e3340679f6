/*
 * Wraps a Runnable as a dialog button handler that runs it only when the pressed button equals
 * expectedWhich. The public constructor always stores the delete-alert title in titleRes.
 */
package jp.co.ixnerex.toaster.content;

import android.content.DialogInterface;

import jp.co.ixnerex.toaster.R;

/**
 * OKボタン押下時に指定されたタイトルをもつダイアログたちが実行するハンドラ.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Static and mutable, so reassigning it changes the check made by every instance, including
     * ones already attached to dialogs.
     */
    public static int expectedWhich = DialogInterface.BUTTON_POSITIVE;

    final int titleRes;
    private final Runnable action;


    public ConfirmClickListener(Runnable action) {
        this(action, R.string.contentDelete_alertTitle);
    }

    private ConfirmClickListener(Runnable action, int titleRes) {
        this.action = action;
        this.titleRes = titleRes;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == expectedWhich)
            action.run();
    }
}
