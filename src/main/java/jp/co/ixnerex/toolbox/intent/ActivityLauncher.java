/*
 * Starts activities from a wrapped Context and reports through a boolean, not an exception, when
 * no activity can handle the intent.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public final class ActivityLauncher extends ContextWrapper {

    public ActivityLauncher(final Context context) {
        super(context);
    }

    public final boolean startSafely(final Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException ignore) {
            return false;
        }
    }

}
