/*
 * Shows the laboratory settings screen and keeps the top-level-navigation list preference's
 * summary matching its stored value. A summary binder is built lazily on first use and refreshed
 * with bindAllPreferences on every resume. Between resume and pause it is also registered as a
 * shared-preferences change listener.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;
import android.preference.ListPreference;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.preference.PreferenceSummaryBinder;
import jp.co.ixnerex.toolbox.preference.SummaryBinders;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

import scala.aj;

public class LaboratorySettingsActivity extends PreferenceHostActivity {
    /**
     * Read without the lock in getListener and written inside it after listener is assigned, so
     * once true the volatile write makes the listener visible to other threads.
     */
    private volatile boolean initialized;
    private PreferenceSummaryBinder<ListPreference> listener;

    /**
     * Reads getPreferenceScreen, so the first call must come after onCreate has loaded
     * laboratory_settings. The lock and the second flag check keep the binder from being built
     * twice.
     */
    private PreferenceSummaryBinder<ListPreference> createListener() {
        synchronized (this) {
            if (!initialized) {
                listener = SummaryBinders.createSummaryBinder(
                        getPreferenceScreen(),
                        aj.a(new int[] {R.string.prefKey_topLevelNavigation}),
                        scala.d.k.a(ListPreference.class),
                        TypeMarkerFactory.create(),
                        PreferenceSummaryBinder.ListEntryFunctions.ListEntryFunction.MODULE$);
                initialized = true;
            }
            return listener;
        }
    }

    private PreferenceSummaryBinder<ListPreference> getListener() {
        return initialized ? listener : createListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.laboratory_settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        getListener().bindAllPreferences();

        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(getListener());
    }

    @Override
    public void onPause() {
        // Unregistering works because getListener returns the same cached instance that onResume
        // registered.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
        super.onPause();
    }
}
