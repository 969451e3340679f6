/*
 * Task that shows the read-only library warning by calling ContentDialogHelper.showMoveDialog with
 * true and the handler activity. WarnReadOnlyLibraryCall schedules it 200 ms after app start.
 */
package jp.co.ixnerex.toaster.navigation;

import android.app.Activity;

import jp.co.ixnerex.toaster.content.ContentDialogHelper;

import scala.ar;
import scala.e.w;

/** Shows the read-only library warning. */
public final class ShowReadOnlyWarningTask extends scala.e.d implements ar {
    public ShowReadOnlyWarningTask(final WarnReadOnlyLibraryCall outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final Object apply() {
        apply$mcV$sp();
        return w.a;
    }

    @Override
    public final void apply$mcV$sp() {
        // The cast requires the ActyCmdHandler implementation to be an Activity; any other
        // implementation would throw ClassCastException here.
        ContentDialogHelper.showMoveDialog(true, (Activity) outer.handler);
    }

    private final WarnReadOnlyLibraryCall outer;
}
