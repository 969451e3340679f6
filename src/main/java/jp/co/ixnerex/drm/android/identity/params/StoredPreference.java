package jp.co.ixnerex.drm.android.identity.params;

import android.content.SharedPreferences;

/**
 * 保存データ要素の識別に必要な情報をラップします。
 *
 */
public final class StoredPreference {

    /** Preferences */
    public final SharedPreferences prefs;

    /** キー */
    public final String key;


    /**
     * インスタンスを生成します。
     *
     * @param prefs Preferences
     * @param key キー
     */
    public StoredPreference(final SharedPreferences prefs, final String key) {
        // Only holds a preferences object and a key. Neither is checked for null here.
        this.prefs = prefs;
        this.key = key;
    }

}
