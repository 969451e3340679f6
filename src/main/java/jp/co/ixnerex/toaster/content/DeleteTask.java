/*
 * A Runnable that removes local data for a collection of files. Each file gets its cache removed
 * through a rights manager and then its data file deleted.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;

import java.io.File;

import jp.co.ixnerex.drm.android.rights.RightsManagerFactory;

import scala.ar;
import scala.collection.bk;

/**
 * 受け取ったファイルの削除をするタスク.
 */
public final class DeleteTask implements Runnable {

    /**
     * DeleteTaskFactory passes the application context here, not the caller's context.
     */
    public final Context context;
    private final bk<File> files;

    public DeleteTask(Context context, bk<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public final void run() {
        class DeleteFunction extends scala.e.f<File, Object> implements ar {
            @Override
            public Object apply(File file) {
                // A fresh rights manager is created for each file, and its cache removal happens
                // before the data file is deleted.
                RightsManagerFactory.create(DeleteTask.this.context)
                        .deleteCache(file);
                ContentFileTypes.wrapFileCopy(file).deleteDataFile();
                return scala.e.w.a;
            }
        }
        files.a(new DeleteFunction());
    }
}
