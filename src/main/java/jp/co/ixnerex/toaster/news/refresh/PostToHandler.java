/*
 * Function object given the list fragment's UI handler. It posts a ReloadTask there, so the
 * adapter reload runs on that handler's thread rather than on the thread that reported the
 * preference change.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.os.Handler;

import jp.co.ixnerex.toolbox.functional.RunnableFactory;

import scala.ar;

// Class ---------------------------
public final class PostToHandler extends scala.e.f implements ar {

    public static final long serialVersionUID = 0L;

    // constructor --------------------------
    public PostToHandler(final PreferenceListener listener) {
        this.listener = listener;
    }

    // listener
    private final PreferenceListener listener;

    public PreferenceListener listener() {
        return this.listener;
    }

    // Code ---------------------------------
    @Override
    public final Object apply(final Object value) {
        // The generic apply casts and delegates to the Handler overload, boxing the boolean that
        // post returns.
        return apply((Handler) value);
    }

    public boolean apply(final Handler handler) {
        // post returns false when the handler's looper is exiting, and in that case no reload
        // happens.
        return handler.post(RunnableFactory.toRunnable(new ReloadTask(PostToHandler.this)));
    }

}
