/*
 * Removes from one group the child preference whose key is the string resource that d() of the
 * given ay names.
 */
package jp.co.ixnerex.toaster.misc;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import scala.ab;
import scala.ar;
import scala.ay;

public final class PreferenceRemover extends scala.e.f implements ar {
    private final PreferenceHelper helper;
    private final PreferenceGroup group;

    public PreferenceRemover(PreferenceHelper helper, PreferenceGroup group) {
        this.helper = helper;
        this.group = group;
    }

    @Override
    public final Object apply(Object o) {
        ay p1 = (ay) o;
        if (p1 == null) throw new ab(p1);
        // A null ay throws ab before the lookup; the int from d() is then used as a string
        // resource id.
        int entryHash = p1.d();
        Preference childEntry = helper.findPreferenceInGroup(group, entryHash);
        // Returns the group's boolean result for the removal.
        return group.removePreference(childEntry);
    }
}
