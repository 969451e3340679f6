/*
 * Holds one Intent and starts it from whatever Context is supplied later; tryStart turns a missing
 * handling activity into false.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class IntentStarter {

    final Intent                                intent;

    public IntentStarter(final Intent intent) {
        this.intent = intent;
    }

    public final void start(final Context context) {
        context.startActivity(intent);
    }

    public final boolean tryStart(final Context context) {
        try {
            start(context);
            return true;
        } catch (final ActivityNotFoundException ignore) {
            return false;
        }
    }

}
