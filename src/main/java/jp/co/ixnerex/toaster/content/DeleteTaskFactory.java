/*
 * Builds DeleteTask instances. MODULE$ holds the single instance, set during class initialization,
 * while create itself is static.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;

import java.io.File;

import scala.collection.bk;

/**
 * ファイルの削除タスク作成機能を提供するファクトリー.
 */
public final class DeleteTaskFactory {
    public static DeleteTaskFactory MODULE$ = null;

    static {
        new DeleteTaskFactory();
    }

    private DeleteTaskFactory() {
        MODULE$ = this;
    }


    public static Runnable create(bk<File> files, Context context) {
        // Only the application context reaches the task, so it does not store the caller's
        // context.
        return new DeleteTask(context.getApplicationContext(), files);
    }
}
