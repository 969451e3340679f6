/*
 * Keeps preference summaries current: each summary is the result of a SummaryFunction applied to
 * the preference. The binder gets its preferences by calling apply on a source h at each update,
 * not once at construction. bindAllPreferences updates every preference, and as a
 * SharedPreferences listener the binder hands the changed key to a KeyMatcher to choose which
 * preferences to update. GroupOps builds such a source from a PreferenceGroup: string resource ids
 * become key strings, each key is looked up in the group, and each found preference is passed
 * through castTo with a class tag.
 */
package jp.co.ixnerex.toolbox.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import jp.co.ixnerex.toolbox.functional.TypeMarker;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ae;
import scala.ar;
import scala.collection.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import scala.d.i;
import scala.e.a_2;
import scala.e.f;
import scala.e.w;
import scala.e.x;
import scala.h;
import scala.n;
import scala.o;

/**
 * [NOTE]摘要の再計算はsummaryFunctionによって行なわれるため、必ず依存関係は手動解析を行うこと。
 * （PreferenceGroup内の任意のPreferenceが任意のkeyによるPreferenceに依存している可能性がある。）
 *
 * @param <A> 監視対象Preferenceの型
 */
public final class PreferenceSummaryBinder<A extends Preference> implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Applied anew in bindAllPreferences and onSharedPreferenceChanged, so each update works on
     * whatever the source yields at that moment.
     */
    private final h<bk<A>> preferenceSource;
    private final SummaryFunction<A> summaryFunction;

    public PreferenceSummaryBinder(h<bk<A>> preferenceSource, SummaryFunction<A> summaryFunction) {
        this.preferenceSource = preferenceSource;
        this.summaryFunction = summaryFunction;
    }

    // マッチングキーに依存せず、すべての監視対象の摘要を更新する
    final public void bindAllPreferences() {
        // The source value is cast to aj, and its a receives this UpdateEach, which calls
        // updateSummary for each preference it is given.
        final class UpdateEach extends f<A, w> implements ar {
            @Override
            final public w apply(A preference) {
                updateSummary(preference);
                return w.a;
            }
        }
        ((aj) preferenceSource.apply()).a(new UpdateEach());
    }

    final public void updateSummary(A preference) {
        // The bulk update and the key-based update both come through here; the summary is whatever
        // summaryFunction.apply returns for this preference, passed straight to setSummary.
        preference.setSummary(summaryFunction.apply(preference));
    }

    @Override
    final public void onSharedPreferenceChanged(SharedPreferences preferences, final String key) {
        // The source value is cast to ck; its i receives KeyMatcher(key) and the result's a
        // receives this UpdateMatched. Updates therefore depend on the changed key, so a summary
        // computed from some other key is not refreshed on this path.
        final class UpdateMatched extends f<A, w> implements ar {
            @Override
            final public w apply(A preference) {
                updateSummary(preference);
                return w.a;
            }
        }
        ((ck) preferenceSource.apply()).i(new KeyMatcher(key)).a(new UpdateMatched());
    }

    final public static class KeyMatcher extends f<Preference, Boolean> implements ar {
        /**
         * Public so KeyEquals can read it through the matcher. It can be null when the listener is
         * called with a null key.
         */
        final public String key;

        public KeyMatcher(String key) {
            this.key = key;
        }

        @Override
        final public Boolean apply(Preference preference) {
            // The preference's key is wrapped by ae.a and handed to e along with a KeyEquals that
            // points back to this matcher.
            return ae.a(preference.getKey()).e(new KeyEquals(this));
        }

        // keyと一致するか（null同士も一致とみなす）
        final public static class KeyEquals extends f implements ar {
            final private KeyMatcher matcher;

            public KeyEquals(KeyMatcher matcher) {
                this.matcher = matcher;
            }

            @Override
            final public Object apply(Object o) {
                final String key = matcher.key;
                // Example with key "sync": "sync" gives true through equals, and "other" or null
                // gives false. With a null key, only a null o gives true.
                return (key == null) ? (o == null) : key.equals(o);
            }
        }
    }

    /**
     * Fixes the second type argument of n to CharSequence, so the result can go straight to
     * setSummary.
     */
    public interface SummaryFunction<A> extends n<A, CharSequence> {}

    final public static class ListEntryFunctions {
        public static ListEntryFunctions MODULE$ = null;

        static {
            new ListEntryFunctions();
        }

        public ListEntryFunctions() {
            MODULE$ = this;
        }

        /**
         * Summary function that shows the ListPreference's current entry text from getEntry. The
         * static initializer creates the single instance stored in MODULE$.
         */
        final public static class ListEntryFunction implements SummaryFunction<ListPreference> {
            public static ListEntryFunction MODULE$ = null;

            static {
                new ListEntryFunction();
            }

            public ListEntryFunction() {
                MODULE$ = this;
            }

            @Override
            final public CharSequence apply(ListPreference preference) {
                return preference.getEntry();
            }

            @Override
            final public void apply$mcVI$sp(int i) {
                // Passes this and the int to o.f rather than handling the value itself.
                o.f(this, i);
            }

            @Override
            final public String toString() {
                return "<function1>";
            }
        }
    }

    final public static class GroupOps {
        public static GroupOps MODULE$ = null;

        static {
            new GroupOps();
        }

        public GroupOps() {
            MODULE$ = this;
        }

        final public static class GroupWrapperFactory {
            public static GroupWrapperFactory MODULE$ = null;

            static {
                new GroupWrapperFactory();
            }

            public GroupWrapperFactory() {
                MODULE$ = this;
            }

            /**
             * Each call creates a new wrapper around the group, so wrappers are not shared between
             * callers.
             */
            public static PreferenceGroupWrapper wrap(PreferenceGroup preferenceGroup) {
                return new PreferenceGroupWrapper(preferenceGroup);
            }
        }

        final public static class PreferenceGroupWrapper {
            final public PreferenceGroup group;

            public PreferenceGroupWrapper(PreferenceGroup self) {
                this.group = self;
            }

            /**
             * Each apply looks every key up in the group again, so the result follows the group's
             * current contents. classTag decides through castTo whether a found preference is
             * taken as A.
             */
            final public static class PreferenceLookupAll<A> extends a_2 implements ar {
                final PreferenceGroupWrapper wrapper;

                /**
                 * Applied again on every apply of this lookup, so the key list is recomputed each
                 * time along with the preferences.
                 */
                final private h<bk<String>> keyLookup;

                public final i<A> classTag;
                public final TypeMarker<A> marker;

                public PreferenceLookupAll(PreferenceGroupWrapper wrapper, h<bk<String>> keyLookup, i<A> classTag, TypeMarker<A> marker) {
                    this.wrapper = wrapper;
                    this.keyLookup = keyLookup;
                    this.classTag = classTag;
                    this.marker = marker;
                }

                @Override
                final public Object apply() {
                    // The key sequence from keyLookup is cast to ck and passed to c with a
                    // FindPreference and the builder from bl.MODULE$.a(); the result is cast to
                    // bk.
                    return (bk) ((ck) keyLookup.apply()).c(new FindPreference(this), bl.MODULE$.a());
                }

                final public static class FindPreference extends f<String, Object> implements ar {
                    final PreferenceLookupAll lookupAll;

                    public FindPreference(PreferenceLookupAll lookupAll) {
                        this.lookupAll = lookupAll;
                    }

                    @Override
                    final public Object apply(String key) {
                        // findPreference returns null when nothing in the group has the key. Its
                        // result is wrapped by ae.a, passed to b with a PreferenceResolver, and
                        // the outcome is wrapped by ae.a again.
                        return ae.a(ae.a(lookupAll.wrapper.group.findPreference(key)).b(new PreferenceResolver(this)));
                    }

                    final public static class PreferenceResolver extends f implements ar {
                        final private FindPreference finder;

                        public PreferenceResolver(FindPreference finder) {
                            this.finder = finder;
                        }

                        @Override
                        final public Object apply(Object o) {
                            final Preference preference = (Preference) o;
                            // WrapperFactory wraps the found preference, castTo receives the
                            // lookup's class tag, and the result's a then applies PreferenceCast.
                            return WrapperFactory.wrap(preference).castTo(finder.lookupAll.classTag).a(new PreferenceCast());
                        }

                        final public static class PreferenceCast extends f implements ar {
                            @Override
                            final public Object apply(Object self) { // asInstanceOf[A]は型情報破棄
                                // Only Preference is checked here. The check against A was already
                                // made by castTo with classTag.
                                return (Preference) self;
                            }
                        }
                    }
                }
            }

            final public static class ResourceLookup extends a_2 implements ar {
                final private PreferenceGroupWrapper wrapper;
                /**
                 * Holds string resource ids as boxed objects; StringResolver turns each into a key
                 * string when apply runs.
                 */
                final private bk<Object> ids;

                public ResourceLookup(PreferenceGroupWrapper wrapper, bk<Object> ids) {
                    this.wrapper = wrapper;
                    this.ids = ids;
                }

                @Override
                final public Object apply() {
                    final bk self = this.ids;
                    // The group's Context is read on each apply, so strings are resolved against
                    // that context's resources at lookup time.
                    final Context context = wrapper.group.getContext();

                    // ids is passed to b with a StringResolver and the builder from
                    // bl.MODULE$.a(); the result is cast to bk.
                    return (bk) self.b(new StringResolver(context), bl.MODULE$.a());
                }

                final public static class StringResolver extends f<Object, String> implements ar {
                    final private Context context;

                    public StringResolver(Context context) {
                        this.context = context;
                    }

                    @Override
                    final public String apply(Object id) {
                        // x.e(id) gives the int passed to Context.getString, which throws
                        // Resources.NotFoundException for an id that has no string resource.
                        return context.getString(x.e(id));
                    }
                }
            }
        }
    }
}
