/*
 * Builds the main settings screen from four preference XML resources, then prunes or wires
 * categories according to app traits. The browser, news, download, laboratory and storage entries
 * are each kept, given an intent or listener, or removed. The storage path list is filled from
 * loaded sources, and the storage category is dropped if it ends up empty. A lazily created
 * summary binder keeps the orientation, controller-layout and path list summaries current between
 * resume and pause. Orientation handling comes from OrientationMixin, whose state and superclass
 * onCreate and onDestroy are reached through the bridge accessors at the end.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.ContentDialogHelper;
import jp.co.ixnerex.toaster.download.activity.DownloadSettingActivity;
import jp.co.ixnerex.toaster.orientation.OrientationMixin;
import jp.co.ixnerex.toaster.orientation.OrientationMixins;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.video.SettingsScreen;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.preference.PreferenceSummaryBinder;
import jp.co.ixnerex.toolbox.preference.SummaryBinders;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

import scala.ab;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.ay;
import scala.collection.bf;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.cm;
import scala.collection.immutable.p;
import scala.collection.immutable.x;

/**
 * アプリケーションの設定画面を表すActivityです。
 */
public class SettingsActivity extends PreferenceHostActivity
        implements OrientationMixin, ActivityCallbacks {

    /**
     * Follows the same lock-free fast path as the laboratory screen: the flag is checked before
     * locking in getListener and set inside createListener only after preferenceListener is
     * assigned.
     */
    private volatile boolean initialized;
    private PreferenceSummaryBinder<ListPreference> preferenceListener;

    public SettingsActivity() {
        // Sets up the OrientationMixin state before any lifecycle call.
        OrientationMixins.initOrientationListener(this);
    }

    private PreferenceSummaryBinder<ListPreference> createListener() {
        synchronized (this) {
            if (!initialized) {
                preferenceListener = SummaryBinders.createSummaryBinder(
                        getPreferenceScreen(),
                        aj.a(new int[] {
                                R.string.preference_key_orientation,
                                R.string.preference_key_player_controllerLayout,
                                R.string.preference_key_path
                        }),
                        scala.d.k.a(ListPreference.class),
                        TypeMarkerFactory.create(),
                        PreferenceSummaryBinder.ListEntryFunctions.ListEntryFunction.MODULE$);
                initialized = true;
            }
            return preferenceListener;
        }
    }

    private PreferenceSummaryBinder<ListPreference> getListener() {
        return initialized ? preferenceListener : createListener();
    }

    @Override
    public final void onActivityStart() {
        super.onStart();
    }

    @Override
    public final void onActivityStop() {
        super.onStop();
    }

    /**
     * onCreate never calls super.onCreate directly; the superclass version is exposed through the
     * mixin's super$onCreate bridge below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SourceLoader.initDrm(this);
        OrientationMixins.createOrientation(this, savedInstanceState);
        setTitle(R.string.settings);
        // The four resources are appended in this order, which fixes the screen order. The setup
        // calls after them look preferences up by key, so all four must be loaded first.
        addPreferencesFromResource(R.xml.pref_cat_general);
        addPreferencesFromResource(R.xml.player_pref);
        addPreferencesFromResource(R.xml.pref_cat_web_browser);
        addPreferencesFromResource(R.xml.settings);
        SettingsScreen.setupPreferences(getPreferenceScreen());
        initializePreferences();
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
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
        super.onPause();
    }

    /**
     * Skips super, like onCreate; ActivityTrackingHelper receives the activity, and the superclass
     * onStart and onStop are reached only through onActivityStart and onActivityStop.
     */
    @Override
    public void onStart() {
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }

    private void initializePreferences() {
        final PreferenceHelper helper = new PreferenceHelper(this);
        final PreferenceGroup browserGroup =
                (PreferenceGroup) helper.findPreferenceById(
                        R.string.preference_key_category_browser);

        // Browser preference keys paired with whether each one is available.
        final ay[] browserEntries = new ay[2];
        browserEntries[0] = ai.d.a(
                aj.c(Integer.valueOf(R.string.preference_key_browser_url)),
                TraitsHolder.getTraits().isLaboratoryEnabled());
        // Portals count as available only when there is more than one portal-page entry value: a
        // length of 1 gives false, and 2 gives true.
        browserEntries[1] = ai.d.a(
                aj.c(Integer.valueOf(R.string.preference_key_browser_portals)),
                1 < helper.activity.getPreferenceScreen().getContext().getResources()
                        .getStringArray(R.array.prefPortalPage_entryValues).length);
        final scala.collection.immutable.o browserPrefs = p.b(aj.a((Object[]) browserEntries));

        // Depending on this check, either the browser entries that pass NonNullFilter and
        // NonEmptyFilter are handed to PreferenceRemover, or the whole browser category is taken
        // off the screen.
        if (bf.b(browserPrefs, new IsEmptyMapper())) {
            browserPrefs.i(new NonNullFilter())
                    .i(new NonEmptyFilter())
                    .a(new PreferenceRemover(helper, browserGroup));
        } else {
            helper.activity.getPreferenceScreen().removePreference(browserGroup);
        }
        final PreferenceGroup newsGroup =
                (PreferenceGroup) helper.findPreferenceById(R.string.preference_key_category_news);

        // Without a feed URL the entire news category is removed; otherwise only the notification
        // preference gets a ListenerAttacher.
        if (TraitsHolder.getTraits().hasFeedUrl()) {
            ae.a(helper.findPreferenceInGroup(newsGroup, R.string.preference_key_news_notification))
                    .g(new ListenerAttacher(helper));
        } else {
            helper.activity.getPreferenceScreen().removePreference(newsGroup);
        }
        // The download category is removed for downloadless apps; otherwise its settings entry
        // opens DownloadSettingActivity.
        if (TraitsHolder.getTraits().isDownloadless()) {
            helper.activity.getPreferenceScreen().removePreference(
                    helper.findPreferenceById(R.string.preference_key_category_download));
        } else {
            helper.findPreferenceById(R.string.preference_key_download_settings)
                    .setIntent(DownloadSettingActivity.createIntent(helper.context));
        }
        if (TraitsHolder.getTraits().isLaboratoryEnabled()) {
            helper.findPreferenceById(R.string.preference_key_laboratory_settings)
                    .setIntent(Intents.intentOf(LaboratorySettingsScreen.MODULE$.createLauncher(
                            helper.context)));
        } else {
            helper.activity.getPreferenceScreen()
                    .removePreference(helper.findPreferenceById(
                            R.string.preference_key_category_laboratory));
        }
        AboutPrefSetup.MODULE$.setupAboutPreferences(helper.activity);

        final PreferenceGroup storageGroup =
                (PreferenceGroup) helper.findPreferenceById(
                        R.string.preference_key_category_storage);
        // Downloadless apps skip SourceLoader.loadSources, so the path list and the read-only
        // warning below are decided against the substitute collection.
        final bk sources =
                TraitsHolder.getTraits().isDownloadless()
                        ? (bk) bl.MODULE$.a(x.MODULE$)
                        : SourceLoader.loadSources(helper.context);
        final Preference pathPref = helper.findPreferenceInGroup(
                storageGroup, R.string.preference_key_path);

        if (pathPref instanceof ListPreference) {
            final ListPreference listPathPref = (ListPreference) pathPref;

            // When sources.g() is at most 1, the path list is removed instead of filled: a value
            // of 1 removes it, and 2 fills it.
            if (1 >= sources.g()) {
                storageGroup.removePreference(listPathPref);
            } else {
                // Labels come from PreferenceItemValueMapper and values from
                // PreferenceItemKeyMapper over the same sources, so entry i and value i describe
                // the same source.
                listPathPref.setEntries((CharSequence[]) ((cm) sources.b(
                        new PreferenceItemValueMapper(),
                        bl.MODULE$.a())).toArray(scala.d.f.MODULE$.a(CharSequence.class)));
                listPathPref.setEntryValues((CharSequence[]) ((cm) sources.b(
                        new PreferenceItemKeyMapper(),
                        bl.MODULE$.a())).toArray(scala.d.f.MODULE$.a(CharSequence.class)));
            }
        } else {
            // A path preference that is not a ListPreference stops setup by throwing, with the
            // preference attached.
            throw new ab(pathPref);
        }
        final Preference waoPref = helper.findPreferenceInGroup(
                storageGroup, R.string.preference_key_warnReadOnlyLibraryOnAppStart);

        // Depending on collectFiles(sources).J_(), the read-only warning is either dropped or
        // given a ContentPreferenceListener.
        if (ContentDialogHelper.collectFiles(sources).J_()) {
            storageGroup.removePreference(waoPref);
        } else {
            waoPref.setOnPreferenceChangeListener(
                    new ContentPreferenceListener(helper));
        }
        // The removals above can leave the storage category empty; it is then dropped so no bare
        // header remains.
        if (0 >= storageGroup.getPreferenceCount()) {
            helper.activity.getPreferenceScreen().removePreference(storageGroup);
        }
    }

    /**
     * Backs the OrientationMixin listener. It is read and written only through the two
     * accessors below.
     */
    private OrientationMixin.OrientationListener orientationListener;

    /**
     * Together with the setter below, this backs the mixin's listener field with
     * orientationListener.
     */
    @Override
    public OrientationMixin.OrientationListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener() {
        return orientationListener;
    }

    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationMixin.OrientationListener listener) {
        orientationListener = listener;
    }

    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delegates entirely to destroyOrientation; super.onDestroy is reachable only through the
     * mixin's super$onDestroy bridge.
     */
    @Override
    public void onDestroy() {
        OrientationMixins.destroyOrientation(this);
    }
}
