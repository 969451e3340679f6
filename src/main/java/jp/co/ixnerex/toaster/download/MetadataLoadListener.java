/*
 * Callbacks for the outcome of a metadata load for a download target: success with the Metadata,
 * or failure with its cause.
 */
package jp.co.ixnerex.toaster.download;

import jp.co.ixnerex.drm.android.metadata2.Metadata;

public interface MetadataLoadListener {
	public void onLoaded(DownloadTarget target, Metadata meta);
	public void onLoadFailed(DownloadTarget target, Throwable cause);
}
