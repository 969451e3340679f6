/*
 * Persists a random UUID string in the default SharedPreferences under a configurable key, so the
 * same identifier comes back across calls and process restarts until the preferences are cleared.
 * The factory methods resolve the preferences from a Context. getOrCreateId reads the key and
 * writes a new UUID only when nothing is stored.
 */
package jp.co.ixnerex.drm.android.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * アプリケーションIDの永続的なストレージです。
 *
 */
public final class AppIdStore {

    private final SharedPreferences prefs;
    private final String key;


    /**
     * インスタンスを生成します。
     *
     * @param prefs IDを保存するSharedPreferences
     * @param key SharedPreferencesのキー
     */
    private AppIdStore(final SharedPreferences prefs, final String key) {
        this.prefs = prefs;
        this.key = key;
    }


    /**
     * デフォルトのSharedPreferencesを使用して、インスタンスを生成します。
     *
     * @param context アプリケーションのコンテキスト
     * @return 生成されたインスタンス
     */
    public static AppIdStore create(final Context context) {
        // The default key is the same literal that MetadataExtractor passes explicitly, so both
        // paths read and write one shared ID.
        return create(context, "application_id");
    }

    /**
     * デフォルトのSharedPreferencesを使用して、インスタンスを生成します。
     *
     * @param context アプリケーションのコンテキスト
     * @param key SharedPreferencesのキー
     * @return 生成されたインスタンス
     */
    public static AppIdStore create(final Context context, final String key) {
        final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(context);
        return new AppIdStore(prefs, key);
    }

    /**
     * アプリケーションIDを返します。
     *
     * 内部にIDを永続化しているので、同じアプリケーションからは
     * 同じIDが返されます(PreferencesのデータがクリアされていなければＯＫ)。
     *
     * @return アプリケーションID
     */
    public final String getOrCreateId() {
        // A null default is the only signal of a missing entry; any stored string, even an empty
        // one, is returned as is.
        String applicationId = prefs.getString(key, null);
        if (applicationId == null) {
            applicationId = UUID.randomUUID().toString();
            final SharedPreferences.Editor editor = prefs.edit();
            // commit() writes to disk synchronously before returning, so the new ID is persisted
            // by the time it is handed to the caller.
            editor.putString(key, applicationId).commit();
        }
        return applicationId;
    }

}
