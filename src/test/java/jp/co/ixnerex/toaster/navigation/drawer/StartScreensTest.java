/*
 * Tests the launcher start and the two main screens. launch() builds SelectorActivity and returns
 * the Intent it started. That Intent builds MainActivity for the drawer screen, or BarTabActivity
 * when chooseNavigation has stored the tab style. Most tests idle the main looper after setup so
 * work posted during creation has run. The tests cover restoring saved state, drawer rows, a
 * command message that selects a tag, the settings round trip with orientation, and the dialog for
 * screens that are too large.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.SelectorActivity;
import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.misc.AboutPrefActivity;
import jp.co.ixnerex.toaster.misc.LaboratorySettingsActivity;
import jp.co.ixnerex.toaster.misc.SettingsActivity;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import scala.ad;

/** The launcher start, the two main screens, their drawer, the command bus, the screen-size gate and the settings round trip. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps the launcher icon: SelectorActivity finishes and names the main screen it started. */
    private Intent launch() {
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        assertTrue(selector.isFinishing());
        return shadowOf(selector).getNextStartedActivity();
    }

    /**
     * Idles after setup because the drawer screen finishes setting up through posted work.
     */
    private MainActivity drawerScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * commit() writes at once, so the next launch() or settings result reads the new style.
     */
    private void chooseNavigation(int valueId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefKey_topLevelNavigation), context.getString(valueId))
                .commit();
    }

    @Test
    public void drawerScreenIsRecreatedFromItsSavedState() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the fragment count must be unchanged: restored fragments are not added a
        // second time.
        int fragments = controller.get().getSupportFragmentManager().getFragments().size();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragments, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void launcherOpensTheTabScreenWhenTheTabStyleIsChosen() {
        chooseNavigation(R.string.prefValue_navigation_tab);
        Intent next = launch();
        assertEquals(BarTabActivity.class.getName(), next.getComponent().getClassName());
        BarTabActivity tabs = Robolectric.buildActivity(BarTabActivity.class, next).setup().get();
        assertTrue(tabs.getSupportActionBar().getTabCount() > 0);
        // Each tab matches one pager page, so the two counts must be equal.
        assertEquals(((ViewPager) tabs.findViewById(R.id.content_frame)).getAdapter().getCount(),
                tabs.getSupportActionBar().getTabCount());
    }

    @Test
    public void launcherOpensTheDrawerScreenWhoseEntriesEachSelectTheirSection() {
        MainActivity main = drawerScreen();
        Navigator nav = main.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site();
        // The drawer screen starts with its drawer open.
        assertTrue(nav.drawerLayout.isDrawerOpen(GravityCompat.START));
        int sections = 0;
        // Goes through the rows from last to first, clicks each row that has a section, and checks
        // that the pager shows that section's page and fragment class.
        for (int row = nav.listAdapter.getCount() - 1; row >= 0; row--) {
            ad<Section> section = ((DrawerListElement) nav.listAdapter.getItem(row)).resolveIcon();
            if (section.a()) continue; // header or spacer row
            sections++;
            nav.drawerList.performItemClick(null, row, row);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(nav.pagerAdapter.optIndexOf(section.b()).b(), nav.contentPager.getCurrentItem());
            Fragment shown = nav.pagerAdapter.getCurrentPrimaryItem().b();
            assertEquals(section.b().fragment(), shown.getClass());
        }
        // At least two sections must have been clicked, so the test cannot pass with a drawer that
        // has only headers.
        assertTrue(sections >= 2);
    }

    @Test
    public void commandToActivateATagSelectsItsSection() {
        MainActivity main = drawerScreen();
        Navigator nav = main.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site();
        // The message's what is the ordinal of ACTIVATE_TAG and its obj is the tab, and
        // sendToTarget posts it to the screen's command handler.
        main.getActyCmdHandler()
                .obtainMessage(ActivityCommands.Command.ACTIVATE_TAG.ordinal(), MainIntents.Tab.HELP)
                .sendToTarget();
        // Runs main-looper work that is due within 100 ms, including anything the handler delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The HELP tag selects the settings section of the drawer.
        assertEquals(nav.pagerAdapter.optIndexOf(DrawerListElement.DrawerResources.MODULE$.settings).b(),
                nav.contentPager.getCurrentItem());
    }

    @Test
    public void settingsResultSwitchesToTheChosenStyle() {
        MainActivity main = drawerScreen();
        ShadowActivity shadow = shadowOf(main);
        assertTrue(shadow.clickMenuItem(R.id.action_settings));
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        chooseNavigation(R.string.prefValue_navigation_tab);
        // The style is changed before the result comes back, so handling the result starts
        // BarTabActivity and finishes the drawer screen.
        shadow.receiveResult(settings, Activity.RESULT_OK, null);

        assertEquals(BarTabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsScreenLeadsToLaboratoryAndAboutAndAppliesTheOrientation() {
        MainActivity main = drawerScreen();
        ShadowActivity shadow = shadowOf(main);
        shadow.clickMenuItem(R.id.action_about);
        assertEquals(AboutPrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_settings);
        SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class, shadow.getNextStartedActivity()).setup().get();
        Preference laboratory = settings.findPreference(context.getString(R.string.preference_key_laboratory_settings));
        assertEquals(LaboratorySettingsActivity.class.getName(), laboratory.getIntent().getComponent().getClassName());

        // Storing portrait orientation while both screens exist checks that each one applies the
        // change, after the looper has idled.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.preference_key_orientation),
                        context.getString(R.string.preference_value_orientation_portrait))
                .commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tooLargeScreenShowsTheUnsupportedScreenDialog() {
        drawerScreen();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("sw600dp"));
    }
}
