/*
 * Starts a file copy through a bound copy service and can cancel it later. startCopy creates the
 * destination and looks up the directory setting of the source's parent. If that setting is
 * hidden, it shows a rejection dialog naming the owning source and never binds. Otherwise it
 * stores the request in pendingCopy and binds. onServiceBound then consumes that request, asks the
 * service to start it, keeps the returned job id and launches the progress screen. unbindAndCancel
 * uses that job id to cancel before unbinding. Subclasses supply the context, logger and how the
 * progress activity is started.
 */
package jp.co.ixnerex.toaster.content;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import jp.co.ixnerex.toaster.content.copy.activity.CopyProgressActivity;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyRequest;
import jp.co.ixnerex.toaster.content.copy.CopyServiceBinding.CopyBinder;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.collection.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;

/**
 * コピーサービスと接続して処理を受け渡すためのモジュール.
 */
public abstract class CopyServiceConnection extends jp.co.ixnerex.toaster.content.copy.CopyServiceBinding.CopyServiceConnection {

    public abstract Context getContext();

    public abstract TaggedLogger getLogger();

    /**
     * Written by startCopy just before bind and reset to this same initial value inside
     * onServiceBound once the request has been handed to the service.
     */
    private scala.ad<CopyRequest> pendingCopy = (scala.ad<CopyRequest>) (scala.ad) scala.ac.MODULE$;
    /**
     * Zero marks that no job has been started; unbindAndCancel compares against it before
     * cancelling.
     */
    private long copyJobId = 0;

    @Override
    public final void onServiceBound(ComponentName name, CopyBinder binder) {
        getLogger().debug(new bj().f("onServiceConnected: name=").f(name).toString());
        if (pendingCopy.a())
            return;
        CopyRequest copy = pendingCopy.b();
        pendingCopy = (scala.ad<CopyRequest>) (scala.ad) scala.ac.MODULE$;
        // The job id returned here is kept so unbindAndCancel can cancel this exact job.
        copyJobId = getBinder().getService().startCopy(copy);
        // The progress screen's intent carries both the new job id and the request that was
        // started.
        startCopyActivity(new CopyProgressActivity.CopyIntent(copyJobId, copy).toIntent(getContext()));
    }

    public abstract void startCopyActivity(Intent intent);

    /**
     * コピー先ディレクトリを用意し、コピーサービスへの接続を開始する.
     * コピー先が非表示のディレクトリ設定に当たる場合は、接続せずにダイアログを表示する。
     *
     * @param content コピーするファイル
     * @param destPath コピー先ディレクトリのパス
     */
    public final void startCopy(File content, String destPath) {
        File dir = new File(destPath);
        // Missing parent directories are created too; the result of mkdirs is not used.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final CopyRequest copy = CopyRequest.create(content, destPath);
        // The hidden check uses the parent directory of the request's source file, not destPath.
        String parent = copy.getSource().getParent();
        bk contentSources =
                SourceLoader.loadSources(getContext())
                        .b(new scala.e.f<ContentSource, Object>() {
                            @Override
                            public Object apply(ContentSource source) {
                                return source.snapshot();
                            }
                        }, bl.MODULE$.a());
        // Directory settings from all loaded sources are merged and searched by that parent path;
        // null means no setting exists for it.
        final DirProp dirProp = SourceLoader.collectDirProps(contentSources).findProp(parent);
        boolean conversionConflict = dirProp != null && dirProp.isHidden();
        if (conversionConflict) {
            // 対象のディレクトリ設定を持つ最初のソース
            final ContentSource item = (ContentSource) ((aj) contentSources.h(new scala.e.f<ContentSource, Object>() {
                @Override
                public Object apply(ContentSource source) {
                    return source.getEntries().c(new scala.e.f<DirProp, Object>() {
                        @Override
                        public Object apply(DirProp prop) {
                            return dirProp == null ? prop == null : dirProp.equals(prop);
                        }
                    });
                }
            })).s();
            // The context is cast to Activity here, so this branch needs getContext to return an
            // Activity.
            ContentDialogHelper.showDialogIfSupported(new ContentDialogHelper.MoveRejectedMessage(item), (Activity) getContext());
        } else {
            getLogger().debug("bindAndStart()");
            // The request must be stored before bind, because onServiceBound reads it when the
            // connection arrives.
            pendingCopy = scala.ae.a(copy);
            bind(getContext());
        }
    }

    /**
     * 登録済みのコピー依頼を取り消し、サービスとの接続を解除する.
     */
    public final void unbindAndCancel() {
        long jobId = copyJobId;
        // The id is cleared before cancelling, so a second call sees zero and only unbinds.
        copyJobId = 0;
        long notCopying = 0;
        // A cancel is sent only for a started job while the service is connected; unbind runs in
        // every case.
        if (notCopying != jobId)
            if (isConnected()) {
                getLogger().debug("unbind()");
                getBinder().getService().cancelCopy(jobId);
            }
        unbind(getContext());
    }

}
