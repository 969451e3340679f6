/*
 * Exercises PlayerActivity's facade, which opens a file in a DRM session. The session then hands a
 * URI to the VideoView, starts the DrmWebView rights page for a result, or shows an error dialog.
 * Each test gets a fresh activity and a RefusingRightsIssuer that is closed afterwards, and the
 * open helper polls the main looper until the facade has a URI or a dialog exists. Rights-page
 * outcomes are fed back with receiveResult. After that, the player either stays open and reports
 * failure on the next open, or finishes.
 */
package jp.co.ixnerex.drm.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory;
import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;
import jp.co.ixnerex.drm.ui.DrmWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A DCF file opened through the VideoView player's DRM session. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayerActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private RefusingRightsIssuer issuer;
    private PlayerActivity activity;

    @Before
    public void start() throws Exception {
        // The issuer's URL goes into the generated files' Rights-Issuer header, so the issuer is
        // created before any file is built.
        issuer = new RefusingRightsIssuer();
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        issuer.close();
    }

    /** Opens the file in the activity's session and waits for the session's answer. */
    private void open(File file) throws Exception {
        open(file, null);
    }

    private void open(File file, DrmClientFactory.PlaybackFlags flags) throws Exception {
        activity.getFacade().open(Uri.fromFile(file), flags);
        long until = System.currentTimeMillis() + 5000;
        // A do-while drains the looper at least once, even when a URI is already set; it stops on
        // a URI, a dialog or after five seconds.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.getFacade().getUri() == null && ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < until);
        // One more drain lets work posted by the session's last answer run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void plainVideoInConsumedModePlaysFromItsOwnUri() throws Exception {
        File file = tmp.newFile("plain.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // For a file without a DCF header, the view gets the file's own URI rather than a loopback
        // stream.
        open(file, new DrmClientFactory.PlaybackFlags(true, true, false));
        VideoView view = (VideoView) activity.getPlayerView().getView();
        assertEquals(Uri.fromFile(file).toString(), shadowOf(view).getVideoURIString());
    }

    @Test
    public void missingRightsOpenTheRightsPageAndRefusalEndsInFailureDialog() throws Exception {
        File file = new Dcf("cid:paid", "cid:paid-location", 100,
                "Rights-Issuer: " + issuer.url("/rights")).writeTo(tmp.newFile("paid.wsdcf"));
        open(file);
        // No rights are stored, so opening starts the rights page for a result instead of playing.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DrmWebView.class.getName(), page.getComponent().getClassName());
        // The page receives the content location, not the content id, together with the issuer URL
        // from the file header.
        assertEquals("cid:paid-location", page.getStringExtra("jp.co.ixnerex.drm.android.pub.ContentUri"));
        assertEquals(issuer.url("/rights"), page.getStringExtra("jp.co.ixnerex.drm.android.pub.RightsIssuer"));

        // the rights page answers REJECTED; the player stays and opens the content again
        shadowOf(activity).receiveResult(page, 1, null);
        // After the refused acquisition the activity stays open.
        assertFalse(activity.isFinishing());
        // Opening again now ends in the licence-failure dialog.
        open(file);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("The license could not be acquired.", message(dialog));
    }

    @Test
    public void escapingFromTheRightsPageClosesThePlayer() throws Exception {
        File file = new Dcf("cid:paid", "cid:paid-location", 100,
                "Rights-Issuer: " + issuer.url("/rights")).writeTo(tmp.newFile("paid.wsdcf"));
        open(file);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Result 2 ends the player, unlike result 1 in the previous test.
        shadowOf(activity).receiveResult(page, 2, null);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void missingFileShowsFileNotFoundDialog() throws Exception {
        // The file is never created.
        open(new File(tmp.getRoot(), "gone.wsdcf"));
        assertEquals("The file was not found.", message(ShadowDialog.getLatestDialog()));
    }
}
