/*
 * Singleton factory that builds a PreferenceSummaryBinder for a group. It wraps the group, creates
 * a ResourceLookup over the key resource ids and a PreferenceLookupAll over those keys with the
 * class tag and marker, and hands that lookup to the binder as its preference source. Nothing is
 * looked up at construction; keys and preferences are resolved each time the binder updates.
 */
package jp.co.ixnerex.toolbox.preference;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import jp.co.ixnerex.toolbox.functional.TypeMarker;
import jp.co.ixnerex.toolbox.preference.PreferenceSummaryBinder.GroupOps;
import jp.co.ixnerex.toolbox.preference.PreferenceSummaryBinder.SummaryFunction;

import scala.collection.bk;
import scala.d.i;
import scala.h;

/**
 * summaryFunction初期表示のためのバインドメソッド群
 */
final public class SummaryBinders {
    public static SummaryBinders MODULE$ = null;

    static {
        new SummaryBinders();
    }

    private SummaryBinders() {
        MODULE$ = this;
    }

    /**
     * preferenceKeys holds string resource ids, not key strings; each id is resolved with the
     * group's Context.getString when the lookup runs.
     */
    public static <A extends Preference> PreferenceSummaryBinder<A> createSummaryBinder(PreferenceGroup preferenceGroup, bk<Object> preferenceKeys, i<A> tag, TypeMarker<A> marker, SummaryFunction<A> summaryFunction) {
        final GroupOps.PreferenceGroupWrapper wrapper = GroupOps.GroupWrapperFactory.wrap(preferenceGroup);
        final h<bk<String>> keyLookup = new GroupOps.PreferenceGroupWrapper.ResourceLookup(wrapper, preferenceKeys);
        final h<bk<A>> lookupAll = new GroupOps.PreferenceGroupWrapper.PreferenceLookupAll<A>(wrapper, keyLookup, tag, marker);

        return new PreferenceSummaryBinder<A>(lookupAll, summaryFunction);
    }
}
