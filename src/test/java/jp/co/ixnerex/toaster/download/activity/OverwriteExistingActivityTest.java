/*
 * Checks the prompt shown when a download would overwrite an existing file. The answer helper
 * starts OverwriteExistingActivity with a file Uri in a temporary folder, presses one dialog
 * button, runs the main looper and checks that the activity is finishing. Each test then checks
 * whether the file still exists and which result code was set.
 */
package jp.co.ixnerex.toaster.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The overwrite prompt of the existing-file branch (J6). */
@RunWith(RobolectricTestRunner.class)
public class OverwriteExistingActivityTest {
    /**
     * Gives each test its own directory, which is deleted after the test, so files from one test
     * cannot be seen by another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void overwriteDeletesTheFileAndAnswersOk() throws Exception {
        File existing = tmp.newFile("x.wsdcf");
        // Writes one byte, so the file that the positive answer deletes is not empty.
        Files.write(existing.toPath(), new byte[] {1});

        Activity prompt = answer(existing, DialogInterface.BUTTON_POSITIVE);

        assertFalse(existing.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
    }

    @Test
    public void cancelKeepsTheFile() throws Exception {
        // newFile leaves the file empty, and cancelling must keep it all the same.
        File existing = tmp.newFile("y.wsdcf");

        Activity prompt = answer(existing, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(existing.exists());
        // Cancel returns RESULT_FIRST_USER rather than the default RESULT_CANCELED, so the caller
        // can tell an explicit cancel apart.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(prompt).getResultCode());
    }

    private static Activity answer(File existing, int button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverwriteExistingActivity.class)
                .setData(Uri.fromFile(existing));
        Activity prompt = Robolectric.buildActivity(OverwriteExistingActivity.class, intent).setup().get();
        // Takes the dialog that the activity showed during setup().
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idles the main looper first, so the work the button posted, including finish(), has run
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        return prompt;
    }
}
