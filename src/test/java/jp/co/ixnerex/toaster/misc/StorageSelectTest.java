/*
 * Checks that the storage picker saves the storage the user taps. The test adds a removable
 * external directory "sdcard", marks every external directory as mounted and builds
 * StorageSelectActivity, which shows a list dialog. It taps the last row and presses the negative
 * button. It then checks that the saved path preference matches the entry at that index in a new
 * PathCache, and that the result is OK. The settings are set up before each test, and the static
 * card is cleared after it.
 */
package jp.co.ixnerex.toaster.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;

import jp.co.ixnerex.cencplayerlib.offline.SdCardContextShadow;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.PathCache;
import jp.co.ixnerex.toaster.settings.Settings;
import jp.co.ixnerex.toaster.settings.SourceImpls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import scala.ad;

/** The storage picker lists the storages and saves the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdCardContextShadow.class)
public class StorageSelectTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The process has started (the application reads the feature switches). */
    @Before
    public void started() {
        Settings.Initializer.init(context);
    }

    @After
    public void noCard() {
        // The card is a static field, so it would carry into later tests in the same process if it
        // were not cleared.
        SdCardContextShadow.card = null;
    }

    @Test
    public void tappedStorageIsSavedAndTheResultIsOk() {
        // SdCardContextShadow.card holds the new directory so the shadowed context can report it
        // as the card.
        SdCardContextShadow.card = ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageRemovable(SdCardContextShadow.card, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Marks every external files directory the context reports as mounted, the primary one and
        // the card.
        for (File dir : context.getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }

        StorageSelectActivity picker = Robolectric.buildActivity(StorageSelectActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The index of the last row. At least two rows are needed, so the tap selects something
        // other than the first entry.
        int last = dialog.getListView().getCount() - 1;
        assertTrue(last >= 1);

        shadowOf(dialog).clickOnItem(last);
        // The negative button confirms the choice, and the result code set after it is still
        // RESULT_OK.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SourceImpls.SourceProvider chosen =
                (SourceImpls.SourceProvider) ((ad) new PathCache(context).entries.lift().apply(last)).b();
        assertEquals(chosen.getRootPath(), PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_key_path), null));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
