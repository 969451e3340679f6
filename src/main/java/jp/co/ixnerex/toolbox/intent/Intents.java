/*
 * Creates IntentStarter instances either from an action with a data Uri or from an explicit
 * activity class, and exposes the wrapped Intent and the view action constant.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Intents {

    public static Intents                              MODULE$;
    static {
        new Intents();
    }
    private Intents() {
        MODULE$ = this;
    }

    public static Intent intentOf(final IntentStarter starter) {
        return starter.intent;
    }

    public static String viewAction() {
        return Intent.ACTION_VIEW;
    }

    private static IntentStarter wrap(final Intent intent) {
        return new IntentStarter(intent);
    }

    public static IntentStarter create(final Uri uri, final String action) {
        // The method takes uri first but Intent's constructor takes action first; for example
        // create(uri, viewAction()) builds a view intent for uri.
        return wrap(new Intent(action, uri));
    }

    public static IntentStarter createFor(final Class<?> cls, final Context context) {
        return wrap(new Intent(context, cls));
    }

}
