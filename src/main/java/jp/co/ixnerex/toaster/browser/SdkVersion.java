/*
 * Reports whether the device runs API level 19 (KitKat) or later, a check that NavigationHelper
 * uses.
 */
package jp.co.ixnerex.toaster.browser;

import android.os.Build;

public final class SdkVersion {
    public static boolean isKitKatOrLater() {
        return 19 <= Build.VERSION.SDK_INT;
    }

    private SdkVersion() {
        MODULE$ = this;
    }

    public static SdkVersion MODULE$ = null;

    static {
        new SdkVersion();
    }
}
