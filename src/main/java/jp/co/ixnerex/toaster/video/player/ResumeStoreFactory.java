/*
 * Chooses the resume store backend from a string resource. When that string reads as true,
 * positions go to a private SharedPreferences file named by the caller; otherwise the
 * NullKeyValueCache singleton is returned.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixnerex.toaster.R;

import scala.aj;
import scala.collection.immutable.an;

public final class ResumeStoreFactory {
    public static ResumeStoreFactory MODULE$ = null;
    final String storeName;

    static {
        new ResumeStoreFactory();
    }

    private ResumeStoreFactory () {
        MODULE$ = this;
        this.storeName = "videoResumeStore";
    }

    public static ResumeStore createStore (Context context, String tableName) {
        String enabled = aj.a
            (context.getString(R.string.traits_store_playback_positions));
        if (new an(enabled).toBoolean()) {
            Context applicationContext = context.getApplicationContext();
            // Only the SharedPreferences object, taken from the application context, reaches
            // PreferenceKeyValueCache, so the caller's context is not kept by this code.
            SharedPreferences sharedPrefs = applicationContext
                .getSharedPreferences(tableName, Context.MODE_PRIVATE);
            return new PreferenceKeyValueCache(sharedPrefs);
        } else {
            return NullKeyValueCache.MODULE$;
        }
    }
}
