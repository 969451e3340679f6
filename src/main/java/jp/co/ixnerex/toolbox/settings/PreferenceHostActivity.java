package jp.co.ixnerex.toolbox.settings;

import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

/**
 * PreferenceActivity subclass whose overrides each pass straight to the superclass with the same
 * argument and return its result unchanged, so behavior matches the platform class while offering
 * points for subclasses to override.
 */
public class PreferenceHostActivity extends PreferenceActivity {
  @Override
  public void addPreferencesFromResource(int preferencesResId) {
    super.addPreferencesFromResource(preferencesResId);
  }

  @Override
  public Preference findPreference(CharSequence key) {
    return super.findPreference(key);
  }

  @Override
  public PreferenceManager getPreferenceManager() {
    return super.getPreferenceManager();
  }

  @Override
  public PreferenceScreen getPreferenceScreen() {
    return super.getPreferenceScreen();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // The superclass result is returned as is for every id.
    return super.onCreateDialog(id);
  }
}
