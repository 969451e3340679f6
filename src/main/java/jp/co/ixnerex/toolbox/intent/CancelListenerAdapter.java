/*
 * Bridges Android's dialog cancel event to a callback object, handing it the cancelled
 * DialogInterface unchanged; DialogListeners.cancelListener builds these.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.DialogInterface;

import scala.e.w;
import scala.n;

public final class CancelListenerAdapter implements DialogInterface.OnCancelListener {

    private final n<DialogInterface, w>                callback;

    public CancelListenerAdapter(final n<DialogInterface, w> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        callback.apply(dialog);
    }

}
