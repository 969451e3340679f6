/*
 * Wraps a preference host activity to look up preferences by string resource id, and keeps it as
 * the Context the listeners use.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

/**
 * @brief 設定画面のヘルパクラス
 */
public final class PreferenceHelper {
    public final PreferenceHostActivity activity;
    final Context context;

    public PreferenceHelper(PreferenceHostActivity activity) {
        this.activity = activity;
        // The same activity object, kept as a Context for NewsServiceListener.
        this.context = activity;
    }

    public final Preference findPreferenceById(int id) {
        // The resource id is turned into its key string first; Android's findPreference returns
        // null when no preference has that key.
        return activity.getPreferenceScreen().findPreference(activity.getString(id));
    }

    public final Preference findPreferenceInGroup(PreferenceGroup group, int id) {
        return group.findPreference(activity.getString(id));
    }
}
