/*
 * A singleton whose static block builds the one instance, which the constructor publishes through
 * MODULE$; it carries two tag strings.
 */
package jp.co.ixnerex.toaster.download;

public final class DownloadConstants {
    private DownloadConstants() {
        MODULE$ = this;
    }

    public static DownloadConstants MODULE$ = null;

    static {
        new DownloadConstants();
    }

    final String offlineTag = "offline";
    final String downloadTag = "download";
}
