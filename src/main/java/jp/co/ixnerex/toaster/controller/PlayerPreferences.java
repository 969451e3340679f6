/*
 * Reads the player's boolean settings from the default SharedPreferences obtained through
 * PrefsAccess. Fullscreen defaults to true and show-buffering to false when the key is unset.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.PrefsAccess;

public final class PlayerPreferences {

    public PlayerPreferences(Context context) {
        this.context = context;
        preferences = PrefsAccess.getDefaultPreferences(context);
    }

    public boolean isFullscreen() {
        return getBooleanPref(R.string.preference_key_fullscreen, true);
    }

    public boolean isShowBuffering() {
        return getBooleanPref(R.string.preference_key_show_buffering, false);
    }

    /**
     * Keys are string resources, resolved through the context on every read.
     */
    private boolean getBooleanPref(int resId, boolean defaultValue) {
        return preferences.getBoolean(context.getString(resId), defaultValue);
    }

    private final Context context;
    private final SharedPreferences preferences;
}
