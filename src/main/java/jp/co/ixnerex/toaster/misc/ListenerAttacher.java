/*
 * For each preference it is given, replaces the change listener with a NewsServiceListener that
 * shares this helper, then returns w.a.
 */
package jp.co.ixnerex.toaster.misc;

import android.preference.Preference;

import scala.ar;
import scala.e.w;

public final class ListenerAttacher extends scala.e.f implements ar {
    private final PreferenceHelper helper;

    public ListenerAttacher(PreferenceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object apply(Object o) {
        Preference preference = (Preference) o;
        preference.setOnPreferenceChangeListener(new NewsServiceListener(helper));
        return w.a;
    }
}
