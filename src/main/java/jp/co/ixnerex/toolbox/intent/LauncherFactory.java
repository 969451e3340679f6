/*
 * Creates an ActivityLauncher around a given Context; the static initializer makes the single
 * instance reachable through MODULE$.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.Context;

public final class LauncherFactory {

    public static LauncherFactory                          MODULE$;
    static {
        new LauncherFactory();
    }
    private LauncherFactory() {
        MODULE$ = this;
    }

    public static ActivityLauncher create(final Context context) {
        return new ActivityLauncher(context);
    }

}
