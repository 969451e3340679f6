/*
 * Builds a ResumeStore for a context under the fixed name held by ResumeStoreFactory, creating a
 * new store object on every call.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;

public final class ResumeStoreHolder {
    public static ResumeStoreHolder MODULE$ = null;

    static {
        new ResumeStoreHolder();
    }

    private ResumeStoreHolder () {
        MODULE$ = this;
    }

    public static ResumeStore getStore (Context context) {
        ResumeStoreFactory factory = ResumeStoreFactory.MODULE$;
        // Reading MODULE$ first runs ResumeStoreFactory's static initializer, which is what sets
        // storeName.
        String tableName = ResumeStoreFactory.MODULE$.storeName;
        return ResumeStoreFactory.createStore(context, tableName);
    }
}
