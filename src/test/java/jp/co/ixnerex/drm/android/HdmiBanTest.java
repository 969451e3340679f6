/*
 * Checks that the HDMI connection state recorded from system broadcasts stops DCF playback.
 * Broadcasts go through the application context, and the main looper is run idle after each one.
 * That way the receivers have written their state before a test reads it back through HdmiPrefs.
 * The playback test stores rights for a generated DCF directly in RightsStore and plays the file
 * through the video player test helper. It then compares the stored play count before and after
 * plugging, to show that a start refused for HDMI does not use up a play.
 */
package jp.co.ixnerex.drm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.android.os.hdmi.HdmiPrefs;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;
import jp.co.ixnerex.toaster.video.VideoPlayerActivityTest;

import org.joda.time.b_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The HDMI state kept from the system broadcasts, and the ban on a DCF playback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HdmiBanTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private boolean plugged() {
        // Reads the state from the preferences HdmiPrefs keeps, so it sees only what a broadcast
        // persisted.
        return HdmiPrefs.isPlugged(new HdmiPrefs(context).preferences);
    }

    private void hdmi(boolean state) {
        context.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", state));
        // Robolectric delivers broadcasts on the main looper; without this idle the receiver would
        // not have run when the state is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hdmiBroadcastsSetThePluggedState() {
        hdmi(true);
        assertTrue(plugged());
        // A second broadcast form carries the state as a string; the test shows it clears the flag
        // set by the boolean form.
        context.sendBroadcast(new Intent("com.sonyericsson.intent.action.HDMI_EVENT")
                .putExtra("com.sonyericsson.intent.extra.HDMI_STATE", "HDMI_NOT_IN_USE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plugged());
    }

    /** Starts the player on file and waits for its stream or its dialog. */
    private VideoPlayerActivity play(File file) throws Exception {
        // Clearing the recorded dialogs makes getLatestDialog report only a dialog raised by this
        // start.
        ShadowDialog.reset();
        return VideoPlayerActivityTest.play(file).get();
    }

    private void assertBanDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("This content cannot be played while HDMI is connected.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void hdmiStopsADcfPlaybackAndAStartWhilePluggedChargesNoPlay() throws Exception {
        // The test begins behind the licence server: rights for its own DCF are stored as an
        // acquisition would store them.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Dcf dcf = new Dcf("cid:1", "cid:loc", 100);
        RightsStore.RightsRecord rights = new RightsStore.RightsRecord();
        rights.contentKey = dcf.key;
        // A limit of 2 lets the first play use one and still leaves one, so the refused start can
        // be seen not to take it.
        rights.playLimit = 2;
        rights.issueDate = new b_2(System.currentTimeMillis());
        RightsStore store = new RightsStore(context);
        store.save("cid:loc", rights);
        File file = dcf.writeTo(tmp.newFile("a.wsdcf"));

        // A non-null stream URI means the first start played, and it lowers the limit from 2 to 1.
        assertNotNull(play(file).getFacade().getUri());
        assertEquals(1, store.load("cid:loc").playLimit.intValue());
        // Plugging in during playback raises the ban dialog.
        hdmi(true);
        assertBanDialog();

        // Starting while plugged in is refused with the same dialog, and the count stays at 1.
        play(file);
        assertBanDialog();
        assertEquals(1, store.load("cid:loc").playLimit.intValue());
    }
}
