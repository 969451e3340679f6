/*
 * Robolectric tests that start the real player activity from launch URIs and drive it by pumping
 * the main looper. They cover a DRM refusal, speed steps with muting, an external display
 * appearing, end of media with a return URL, and a missing source. Every test waits with idleUntil
 * before asserting, since playback and loading finish on later looper turns or on server threads.
 */
package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/** The player screen plays what the launch URI names. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    private PlayerTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Goes through the hub, then creates the activity named by its intent and takes it through
     * setup.
     */
    private PlayerActivity start(String uri) throws Exception {
        Intent intent = PlayerTestServer.launchThroughHub(uri);
        return PlayerTestServer.buildPlayer(intent).setup().get();
    }

    /** A protected stream plays only on the licence server's answer; a refusal is the DRM error. */
    @Test
    public void protectedDashAsksTheLicenceServerAndARefusalShowsTheDrmError() throws Exception {
        // try-with-resources stops the refusing licence server even when an assertion fails.
        try (RefusingRightsIssuer licenceServer = new RefusingRightsIssuer()) {
            // protected.mpd carries ContentProtection, so playback needs a licence from this
            // server.
            PlayerActivity activity = start("plain:" + server.url("/media/protected.mpd") + "#:" + licenceServer.url("/wv"));
            PlayerTestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            // Exactly one request: the refusal is not retried.
            assertEquals(1, licenceServer.requests());
            assertEquals(activity.getString(R.string.error_unsupported_device, activity.getString(R.string.error_code_unknown_failure)),
                    org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Playback must never become ready without a licence.
            assertNotEquals(Player.STATE_READY, activity.playerFragment.playerManager.player.getPlaybackState());
            // FLAG_SECURE stays set on the window while the error is shown.
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        }
    }

    @Test
    public void speedStepsUpToTheLastValueMutedAboveTwo() throws Exception {
        PlayerActivity activity = start("plain:" + server.url("/media/movie.mpd"));
        // Speed buttons are clicked only once the player is ready.
        PlayerTestServer.idleUntil(() -> activity.playerFragment.playerManager.player.getPlaybackState() == Player.STATE_READY);
        SimpleExoPlayer player = activity.playerFragment.playerManager.player;
        // one step up from 1.0 in playback_speed_values
        activity.findViewById(R.id.rate_up).performClick();
        assertEquals(1.25f, player.getPlaybackParameters().speed, 0f);
        // 1.25 is shown with one decimal, as "1.3".
        assertEquals("1.3", ((TextView) activity.findViewById(R.id.rate_indicator)).getText().toString());

        // Ten clicks in all from 1.0 end at 8.0, the last value, and the volume is then zero.
        for (int i = 0; i < 9; i++) {
            activity.findViewById(R.id.rate_up).performClick();
        }
        assertEquals(8.0f, player.getPlaybackParameters().speed, 0f);
        assertEquals(0f, player.getVolume(), 0f);

        // Three steps down from 8.0 reach 2.0, where the volume is back to 1, so muting applies
        // only above two.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.rate_down).performClick();
        }
        assertEquals(2.0f, player.getPlaybackParameters().speed, 0f);
        assertEquals(1f, player.getVolume(), 0f);
    }

    /** Mirroring is refused (player_config): a presentation display connected during playback closes the player. */
    @Test
    public void presentationDisplayConnectedDuringPlaybackClosesPlayer() throws Exception {
        PlayerActivity activity = start("plain:" + server.url("/media/movie.mpd"));
        PlayerTestServer.idleUntil(() -> activity.playerFragment.playerManager.player.getPlaybackState() == Player.STATE_READY);
        assertFalse(activity.isFinishing());

        ShadowDisplayManager.addDisplay("w640dp-h360dp", Display.TYPE_EXTERNAL);
        // The display-added callback is delivered on the main looper, so it runs only when the
        // looper is idled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void endOfMediaClosesPlayerAndOpensReturnUrl() throws Exception {
        // A castle URI with a single media_url; on_close_url sits in the extra JSON.
        PlayerActivity activity = start("fancy:/castle/?media_url="
                + java.net.URLEncoder.encode(server.url("/media/movie.mpd"), "UTF-8")
                + ";extra=" + java.net.URLEncoder.encode("{\"on_close_url\":\"https://return.invalid/done\"}", "UTF-8"));
        PlayerTestServer.idleUntil(() -> activity.playerFragment.playerManager.player.getPlaybackState() == Player.STATE_READY);

        // The manifest lasts PT1M30S, that is 90 s, so 91 s of looper time carries playback past
        // the end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));

        assertTrue(activity.isFinishing());
        // The return URL is opened as an ACTION_VIEW intent once the player closes.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://return.invalid/done", next.getDataString());
    }

    @Test
    public void missingSourceShowsBadContentsError() throws Exception {
        // /media/gone.mpd falls to the server's catch-all context and gets a 404.
        PlayerActivity activity = start("plain:" + server.url("/media/gone.mpd"));
        PlayerTestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.error_bad_contents, activity.getString(R.string.error_code_bad_contents)),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
