/*
 * Receives one signal from DispatchMessageCall and passes a PostDelayedCmdCall for it to the
 * activity's UI handler through its g method.
 */
package jp.co.ixnerex.toaster.navigation;

import scala.ar;
import scala.e.w;

/** Hands a command on to the activity's UI handler. */
public final class PostToUiHandlerCall extends scala.e.f implements ar {
    public PostToUiHandlerCall(final DispatchMessageCall handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final Object apply(Object cmd) {
        handler.handler.getUiHandler().g(new PostDelayedCmdCall(this, cmd));
        return w.a;
    }

    /**
     * Package-private so SendCmdRunnable can walk from here to the DispatchMessageCall's activity.
     */
    final DispatchMessageCall handler;
}
