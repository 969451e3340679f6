/*
 * Shows the about screen from its preference XML and sets the app-version preference's summary to
 * the installed package's version name. onStart and onStop hand the activity to
 * ActivityTrackingHelper instead of calling super. The superclass versions are reached only
 * through the ActivityCallbacks methods onActivityStart and onActivityStop.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.DrmCipher;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

/**
 * アプリケーションの「アプリ情報」に関するActivityです。
 */
public class AboutPrefActivity extends PreferenceHostActivity implements ActivityCallbacks {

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
        try {
            super.onCreate(savedInstanceState);
            setTitle(R.string.pref_about);
            addPreferencesFromResource(R.xml.pref_about);
            // getPackageInfo can throw the checked NameNotFoundException; the catch below rethrows
            // it, and any other throwable, unchanged.
            final DrmCipher cipher = new DrmCipher(this);

            getPreferenceScreen()
                    .findPreference(getString(R.string.keyPref_appVer))
                    .setSummary(getString(R.string.pref_appVerSummary,
                            cipher.context.getPackageManager()
                                    .getPackageInfo(cipher.context.getPackageName(), 0).versionName));
        } catch (Throwable thrown) {
            // Writing throw in front of the call tells the compiler the block ends here, since
            // sneakyThrow itself never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onStart() {
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
