package jp.co.ixnerex.toaster.navigation;

import android.os.Handler;

import scala.ar;

/** Posts a runnable to a handler with a short delay. */
public final class PostDelayedRunnableCall extends scala.e.f implements ar {
    public PostDelayedRunnableCall(final Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * uiHandler must be an android.os.Handler; the runnable runs 50 ms later.
     */
    @Override
    public final Object apply(Object uiHandler) {
        return ((Handler) uiHandler).postDelayed(runnable, 50L);
    }

    private final Runnable runnable;
}
