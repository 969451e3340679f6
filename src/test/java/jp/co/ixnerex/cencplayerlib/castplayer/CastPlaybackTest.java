/*
 * Starts CastPlayerActivity through PlayerHub with a castle URI that lists an Android source and a
 * GoogleCast source, and waits for local playback to be ready. It then starts a Cast session on a
 * device added to CastContext and checks what the receiver got. There are three cases: a normal
 * DASH load, where the local position is sent as a seek message; a protected stream whose licence
 * server refuses; and a .wsdcf source that is refused for Cast. Singletons held in static instance
 * fields are reset before and after each test, because the Robolectric sandbox carries them into
 * later tests.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.cencplayerlib.player.PlayerTestServer;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;
import jp.co.ixnerex.toaster.castplayer.CastPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playback moves to a stand-in Cast device once a session with it starts. */
@RunWith(RobolectricTestRunner.class)
public class CastPlaybackTest {

    private PlayerTestServer server;
    /**
     * The same DASH manifest URL is the Android source in every test and the Cast source in the
     * first one.
     */
    private String castUrl;

    @Before
    public void setUp() throws Exception {
        server = new PlayerTestServer();
        castUrl = server.url("/media/movie.mpd");
        resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // The sandbox, and with it a session left connected, is shared with later test classes.
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {CastContext.class, CastHelper.class, CastHeartbeatLogController.class,
                HeartbeatLogController.class}) {
            // Reflection clears each class's static instance field; a class without that field
            // throws NoSuchFieldException.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds, each moving main-looper time on by 50 ms (15 s in all) and
        // sleeping 5 ms of real time so work on other threads can progress. It returns quietly on
        // timeout, so the callers assert afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Launches the screen through PlayerHub with a castle URI naming the cast media URL. */
    private CastPlayerActivity startScreen(String castMediaUrl) throws Exception {
        return startScreen(castMediaUrl, "https://lic.invalid/wv");
    }

    private CastPlayerActivity startScreen(String castMediaUrl, String castLicenceUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON is built by concatenation, so the URLs go in unescaped.
        String sources = "[{\"platforms\":[\"Android\"],\"media_url\":\"" + castUrl + "\"},"
                + "{\"platforms\":[\"GoogleCast\"],\"media_url\":\"" + castMediaUrl + "\",\"license_url\":\"" + castLicenceUrl + "\"}]";
        // Each part is URL-encoded, and the parts are joined with ';' after the /castle/ path.
        Uri uri = Uri.parse("fancy:/castle/?media_sources=" + URLEncoder.encode(sources, "UTF-8")
                + ";metadata=" + URLEncoder.encode("{\"title\":\"On the big screen\"}", "UTF-8"));
        // The caller is only created, not set up; it just supplies the context for
        // PlayerHub.start.
        CastPlayerActivity caller = Robolectric.buildActivity(CastPlayerActivity.class).get();
        PlayerHub.start(caller, uri);
        // PlayerHub is created from the intent that start issued, and it goes on to start the
        // player activity, which is caught by polling getNextStartedActivity.
        Robolectric.buildActivity(PlayerHub.class, shadowOf(app).getNextStartedActivity()).create();
        Intent[] playerIntent = new Intent[1];
        idleUntil(() -> (playerIntent[0] = shadowOf(app).getNextStartedActivity()) != null);
        // setClass retargets the captured intent to CastPlayerActivity and keeps its extras.
        Intent intent = new Intent(playerIntent[0]).setClass(app, CastPlayerActivity.class);

        CastPlayerActivity screen = Robolectric.buildActivity(CastPlayerActivity.class, intent).setup().get();
        idleUntil(() -> screen.playerFragment.playerManager.player.getPlaybackState() == Player.STATE_READY);
        return screen;
    }

    @Test
    public void sessionStartLoadsReceiverAndSendsSeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastContext castContext = CastContext.getSharedInstance(app);
        CastDevice tv = new CastDevice("tv-1", "Living room TV");
        // The device is added before the screen starts, so the route button has it to connect to.
        castContext.addDevice(tv);

        CastPlayerActivity screen = startScreen(castUrl);
        SimpleExoPlayer local = screen.playerFragment.playerManager.player;
        // The local player is paused at 42000 ms, and that position should pass to the receiver.
        local.setPlayWhenReady(false);
        local.seekTo(42_000);

        // the route button of the player screen connects to the only device on the network
        screen.findViewById(jp.co.ixnerex.toaster.R.id.cast_button).performClick();
        // The first message on the IMA cast namespace shows that the session has loaded the media
        // and sent the seek.
        idleUntil(() -> !tv.getReceivedMessages("urn:x-cast:com.google.ads.ima.cast").isEmpty());

        RemoteMediaClient receiver = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        MediaInfo loaded = receiver.getMediaInfo();
        // The receiver's media is the Cast source's URL, with the DASH MIME type and the licence
        // type and URL from the source's license_url in its custom data.
        assertEquals(castUrl, loaded.getContentId());
        assertEquals("application/dash+xml", loaded.getContentType());
        assertEquals("widevine", loaded.getCustomData().getString("laType"));
        assertEquals("https://lic.invalid/wv", loaded.getCustomData().getString("laURL"));
        // The movieUUID in the custom data looks up the MovieInfo that the app keeps, which has
        // its title from the URI metadata.
        MovieInfo kept = ((CastApplication) app).findMovie(loaded.getCustomData().getString("movieUUID"));
        assertEquals("On the big screen", kept.title);
        // The check is at least 42000 rather than equal, since the receiver's position can move
        // on.
        assertTrue(receiver.getApproximateStreamPosition() >= 42_000);

        List<String> messages = tv.getReceivedMessages("urn:x-cast:com.google.ads.ima.cast");
        // The seek is sent in seconds: 42000 ms becomes 42.0.
        assertEquals("seek,42.0", messages.get(0));
        // Local playback stays paused, and the controller switches to the SECONDARY log mode.
        assertFalse(local.getPlayWhenReady());
        assertEquals(HeartbeatLogController.LogMode.SECONDARY, screen.playerFragment.controller.sessionId);

        // Control passes to ExpandedControlActivity, and the player screen finishes.
        Intent expanded = shadowOf(app).getNextStartedActivity();
        assertNotNull(expanded);
        assertEquals(ExpandedControlActivity.class.getName(), expanded.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void protectedMediaRefusedByTheLicenceServerEndsInTheCastError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastContext castContext = CastContext.getSharedInstance(app);
        castContext.addDevice(new CastDevice("tv-1", "Living room TV"));
        // try-with-resources closes the licence server when the test ends.
        try (RefusingRightsIssuer licenceServer = new RefusingRightsIssuer()) {
            CastPlayerActivity screen = startScreen(server.url("/media/protected.mpd"), licenceServer.url("/wv"));

            screen.findViewById(jp.co.ixnerex.toaster.R.id.cast_button).performClick();
            String error = app.getString(R.string.message_on_cast_error);
            // The wait ends once the latest toast shows the Cast error text.
            idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));

            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // Exactly one licence request is made, and the receiver goes idle with the error
            // reason.
            assertEquals(1, licenceServer.requests());
            RemoteMediaClient receiver = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
            assertEquals(MediaStatus.IDLE_REASON_ERROR, receiver.getIdleReason());
        }
    }

    @Test
    public void dcfFileIsRefusedForCastAndOkEndsSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastContext castContext = CastContext.getSharedInstance(app);
        CastDevice tv = new CastDevice("tv-1", "Living room TV");
        castContext.addDevice(tv);
        CastPlayerActivity screen = startScreen(server.url("/media/movie.wsdcf"));

        // Here the session is started directly through the session manager instead of the route
        // button.
        castContext.getSessionManager().startSession(tv);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        RemoteMediaClient receiver = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        // No media is loaded on the receiver for a .wsdcf source; a dialog is shown instead.
        assertNull(receiver.getMediaInfo());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button ends the Cast session but leaves the player screen open.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(castContext.getSessionManager().getCurrentCastSession());
        assertFalse(screen.isFinishing());
    }
}
