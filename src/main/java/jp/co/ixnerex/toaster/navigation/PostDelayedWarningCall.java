/*
 * Given the UI Handler, wraps the stored task as a Runnable and posts it to run 200 ms later,
 * returning postDelayed's result. WarnReadOnlyLibraryCall uses it with ShowReadOnlyWarningTask.
 */
package jp.co.ixnerex.toaster.navigation;

import android.os.Handler;

import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.ar;

/** Posts the warning task to a handler with a delay. */
public final class PostDelayedWarningCall extends scala.e.f implements ar {
    public PostDelayedWarningCall(final scala.h task) {
        this.task = task;
    }

    @Override
    public final Object apply(Object uiHandler) {
        return ((Handler) uiHandler).postDelayed(RunnableFactory.toRunnable(task), 200L);
    }

    private final scala.h task;
}
