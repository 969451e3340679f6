package jp.co.ixnerex.toolbox.view;

import android.os.Build;
import android.view.View;

/** Sets a view's system UI visibility flags where the platform has them (API 11 and later). */
public final class SystemUiVisibilityCompat {
    private final View view;

    public SystemUiVisibilityCompat(final View view) {
        this.view = view;
    }

    public void setSystemUiVisibility(final int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setSystemUiVisibility(flags);
        }
    }
}
