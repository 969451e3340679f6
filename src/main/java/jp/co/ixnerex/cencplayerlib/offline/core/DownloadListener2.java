/*
 * Callback for download progress updates and completion.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

public interface DownloadListener2 {
    void onProgress(int progress);
    void onComplete();
}
