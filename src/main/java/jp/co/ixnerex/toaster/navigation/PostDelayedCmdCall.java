/*
 * Given the UI Handler, posts a SendCmdRunnable built from this call, to run 10 ms later, and
 * returns postDelayed's boolean. cmd and call are not private so the runnable can read the command
 * and walk back to the activity.
 */
package jp.co.ixnerex.toaster.navigation;

import android.os.Handler;

import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.ar;

/** Posts the command send to the UI handler with a short delay. */
public final class PostDelayedCmdCall extends scala.e.f implements ar {
    public PostDelayedCmdCall(final PostToUiHandlerCall call, final Object cmd) {
        super();
        this.call = call;
        this.cmd = cmd;
    }

    @Override
    public final Object apply(Object uiHandler) {
        // RunnableFactory turns the function object into the Runnable that Handler.postDelayed
        // expects.
        return ((Handler) uiHandler).postDelayed(RunnableFactory.toRunnable(
                        new SendCmdRunnable(this)), 10L);
    }

    public final Object cmd;
    final PostToUiHandlerCall call;
}
