package jp.co.ixnerex.cencplayerlib.player;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Player settings screen opened by PlayerActivity: auto play and the resize mode, stored in the
 * default SharedPreferences that PlayerFragment reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.player_preferences);
    }
}
