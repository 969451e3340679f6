/*
 * Runs when the storage dialog is cancelled. It asks the shared ItemSelection whether an entry is
 * selected and passes the answer to callback, which StationDialogStation supplies as
 * ResultCallback2 to finish the activity.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.e.w;

public final class CancelAction extends scala.e.d implements ar {
    private final StorageSelectActivity.ItemSelection selection;
    private final scala.n callback;

    public CancelAction(final StorageSelectActivity.ItemSelection selection, final scala.n callback) {
        super();
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public final void apply$mcV$sp() {
        selection.checkHasItems(callback);
    }

    @Override
    public final Object apply() {
        apply$mcV$sp();
        return w.a;
    }
}
