/*
 * No-argument function that returns the package name from the launcher's context; LaunchAttempt
 * hands it to a, and the name is read only when apply runs.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;

public final class PackageNameSupplier extends scala.e.a_2 implements ar {
    private final BrowserLauncher launcher;

    public PackageNameSupplier(BrowserLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final Object apply() {
        return launcher.context.getPackageName();
    }
}
