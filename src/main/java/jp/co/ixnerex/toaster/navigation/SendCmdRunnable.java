/*
 * Last step of the command dispatch chain. When the UI handler runs it, it sends the stored signal
 * to the activity's command targets.
 */
package jp.co.ixnerex.toaster.navigation;

import scala.ar;
import scala.e.w;

/** Sends the command to the activity's command targets. */
public final class SendCmdRunnable extends scala.e.d implements ar {
    public SendCmdRunnable(final PostDelayedCmdCall call) {
        super();
        this.call = call;
    }

    @Override
    public final Object apply() {
        apply$mcV$sp();
        return w.a;
    }

    @Override
    public final void apply$mcV$sp() {
        // The signal is read from the PostDelayedCmdCall. The activity is reached through
        // PostToUiHandlerCall and then DispatchMessageCall, so all three links must be set.
        call.call.handler.handler.getActyCmdTargets().sendCmdMsg(call.cmd);
    }

    private final PostDelayedCmdCall call;
}
