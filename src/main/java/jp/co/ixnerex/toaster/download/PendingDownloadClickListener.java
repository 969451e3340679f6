/*
 * Finishes a download deferred by the alert-size dialog. DownloadStarter fills content and info
 * before the dialog shows, and any button click, whatever its which value, enqueues that download
 * and activates the download tab.
 */
package jp.co.ixnerex.toaster.download;

import android.content.DialogInterface;

import jp.co.ixnerex.drm.android.metadata2.Metadata;
import jp.co.ixnerex.toaster.controller.MainIntents;

final class PendingDownloadClickListener
        implements DialogInterface.OnClickListener {
    final DownloadStarter starter;
    public Metadata info;
    public DownloadTarget content;

    PendingDownloadClickListener(DownloadStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        starter.enqueueDownload(content, info);
        starter.createController().activate(MainIntents.Tab.DOWNLOAD);
    }
}
