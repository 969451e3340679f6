/*
 * Handed to ReceiverFactory.createReceiver with the storage LIST_UPDATED action; apply gives the
 * activity's UI handler holder a HandlerPostAction, which posts rebuildTask, and returns w.a.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.w;

public final class UiPostAction extends scala.e.d implements ar {
    final MainActivity activity;

    @Override
    public final Object apply () {
        apply$mcV$sp();
        return w.a;
    }

    @Override
    public final void apply$mcV$sp () {
        activity.getUiHandler().g(new HandlerPostAction(this));
    }

    public UiPostAction (MainActivity activity) {
        super();
        this.activity = activity;
    }
}
