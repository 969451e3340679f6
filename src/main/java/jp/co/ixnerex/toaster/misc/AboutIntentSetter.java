/*
 * Sets on the preference it receives an intent that opens AboutPrefActivity. AboutPrefSetup
 * applies it to the About category preference, and apply returns w.a.
 */
package jp.co.ixnerex.toaster.misc;

import android.preference.Preference;

import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

import scala.ar;
import scala.e.w;

public final class AboutIntentSetter extends scala.e.f implements ar {
    private final PreferenceHostActivity host;

    public AboutIntentSetter(final PreferenceHostActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final Object apply(final Object value) {
        final Preference preference = (Preference) value;
        // The host is the launch context. Reading AboutPrefSetup.MODULE$ first initializes that
        // class, whose static block creates the instance, so MODULE$ is set before use.
        preference.setIntent(Intents.intentOf(AboutPrefSetup.MODULE$.createLauncher(host)));
        return w.a;
    }
}
