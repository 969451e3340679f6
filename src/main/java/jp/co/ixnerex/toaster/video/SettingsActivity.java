/*
 * Preference screen for player settings that creates a summary binder for the controller-layout
 * ListPreference. The binder is built lazily on first use, bindAllPreferences is called on it at
 * every resume, and it is registered as a SharedPreferences change listener from onResume until
 * onPause. onStart and onStop go through ActivityTrackingHelper, while onActivityStart and
 * onActivityStop are the methods that forward to the superclass.
 */
package jp.co.ixnerex.toaster.video;

import android.os.Bundle;
import android.preference.ListPreference;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.misc.AboutPrefSetup;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.preference.PreferenceSummaryBinder;
import jp.co.ixnerex.toolbox.preference.SummaryBinders;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

import scala.aj;
import scala.e.w;

public class SettingsActivity extends PreferenceHostActivity implements ActivityCallbacks {

    private PreferenceSummaryBinder<ListPreference> binder;
    /**
     * Volatile so getBinding can read it without taking the lock, and it is set only after binder
     * is assigned, so a true value means binder is ready.
     */
    private volatile boolean initialized = false;


    private PreferenceSummaryBinder createBinding() {
        synchronized (this) {
            // Rechecked under the lock so two threads that both pass getBinding's unlocked check
            // still build only one binder.
            if (!initialized) {
                binder = SummaryBinders.createSummaryBinder(
                        getPreferenceScreen(),
                        aj.a(new int[]{R.string.preference_key_player_controllerLayout}),
                        scala.d.k.a(ListPreference.class),
                        TypeMarkerFactory.create(),
                        PreferenceSummaryBinder.ListEntryFunctions.ListEntryFunction.MODULE$);
                initialized = true;
            }
            w unit = w.a;
        }
        return binder;
    }


    private PreferenceSummaryBinder<ListPreference> getBinding() {
        if (initialized) {
            return binder;
        }
        return createBinding();
    }

    @Override
    public final void onActivityStart() {
        super.onStart();
    }

    @Override
    public final void onActivityStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        addPreferencesFromResource(R.xml.player_pref);
        SettingsScreen.setupPreferences(getPreferenceScreen());
        AboutPrefSetup.MODULE$.setupAboutPreferences(this);
    }

    @Override
    public void onPause() {
        // Unregisters the same binder object that onResume registered, since getBinding returns
        // the stored instance once it has been built.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getBinding());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().bindAllPreferences();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(getBinding());
    }
}
