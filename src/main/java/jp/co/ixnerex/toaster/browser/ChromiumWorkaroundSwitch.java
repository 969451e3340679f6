package jp.co.ixnerex.toaster.browser;

/**
 * Whether the history workaround for windows moved between pages is on: the WebView is
 * Chromium-based from API 19 (KitKat), the same test NavigationHelper uses for its workaround.
 */
public final class ChromiumWorkaroundSwitch {
    private ChromiumWorkaroundSwitch() {
    }

    public static boolean isEnabled() {
        return SdkVersion.isKitKatOrLater();
    }
}
