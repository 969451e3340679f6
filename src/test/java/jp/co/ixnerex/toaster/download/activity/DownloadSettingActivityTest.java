/*
 * Checks that the download settings screen writes its checkbox values into the "DownloadMaster"
 * shared preferences and reacts to the device's networks. Each test builds a fresh
 * DownloadSettingActivity, toggles a preference through the click helper, then reads the same
 * preferences file from the application. The 3g box needs a second step: the stored value changes
 * only after the alert's OK button is pressed and the main looper has idled. The last test changes
 * the connectivity service before building the screen, because the screen decides at creation
 * whether the 3g option exists.
 */
package jp.co.ixnerex.toaster.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import jp.co.ixnerex.toaster.download.provider.DownloadingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The download settings screen: its checkboxes store into the "DownloadMaster" file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingActivityTest {
    /**
     * The test and the screen share this application, so getSharedPreferences here opens the same
     * "DownloadMaster" file the screen writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkboxesStoreDownloadMasterValuesAndWakeTheService() {
        DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE);

        // The click goes through CheckBoxPreference.onClick, so it flips the box and persists the
        // value just as a tap would.
        click((CheckBoxPreference) screen.findPreference("wifi"));

        // The default passed here is true, so the assertion passes only if the click stored an
        // explicit false.
        assertFalse(prefs.getBoolean("wifi", true));
        // getNextStartedService takes the earliest service start that has not yet been read, which
        // must be DownloadingService after a toggle.
        assertEquals(DownloadingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void turning3gOnWaitsForTheAlertsOk() {
        DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE);

        click((CheckBoxPreference) screen.findPreference("3g"));
        // The default is false, so a stored true would fail here: before the alert is answered,
        // nothing has been written.
        assertFalse(prefs.getBoolean("3g", false));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the button click, so the value has been stored
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("3g", false));
    }

    @Test
    public void withoutMobileNetworkThe3gOptionIsRemoved() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry for TYPE_MOBILE makes the device report no mobile network, and this is set
        // before the screen is built.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();

        assertNull(screen.findPreference("3g"));
    }

    /**
     * Calls the protected onClick through reflection, so the test needs neither a view hierarchy
     * nor a real tap.
     */
    private static void click(CheckBoxPreference preference) {
        ReflectionHelpers.callInstanceMethod(preference, "onClick");
    }
}
