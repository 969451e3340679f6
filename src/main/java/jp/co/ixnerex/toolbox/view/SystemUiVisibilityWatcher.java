package jp.co.ixnerex.toolbox.view;

import android.view.View;

/** Registers a {@link SystemUiVisibilityListener} on a view, or removes it (listener null). */
public final class SystemUiVisibilityWatcher {
    public void setListener(final View view, final SystemUiVisibilityListener listener) {
        // A null view (nothing attached yet) has nothing to register on.
        if (view == null) {
            return;
        }
        view.setOnSystemUiVisibilityChangeListener(listener == null ? null
                : new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(final int visibility) {
                        listener.onSystemUiVisibilityChange(visibility);
                    }
                });
    }
}
