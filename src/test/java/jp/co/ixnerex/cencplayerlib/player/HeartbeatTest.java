/*
 * End-to-end Robolectric test of the playback heartbeat. It launches a heartbeat URI through the
 * hub and starts the player against a loopback PlayerTestServer. It then pumps the looper until a
 * POST carrying "playing" arrives and the t_notify table is empty. setUp clears the process-wide
 * singletons by reflection and routes binds of SenderService to a real service instance; tearDown
 * stops the server.
 */
package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.cast.framework.CastContext;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.player.logger.SenderService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Playback states are pooled in pool.db and POSTed to the heartbeat URL, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    /**
     * A fresh server per test; its posts and authorizations lists hold what the heartbeat endpoint
     * received.
     */
    private PlayerTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerTestServer();
        // the player screen (R.string.player_activity) takes its controller from CastHeartbeatLogController,
        // which, like CastHelper and CastContext, is kept process-wide: start from what a new process sees
        for (Class<?> c : new Class<?>[] {CastContext.class, CastHelper.class, CastHeartbeatLogController.class,
                HeartbeatLogController.class}) {
            // Each listed class must declare a field named exactly "instance", or getDeclaredField
            // throws and setUp fails; set(null, null) works because the field is static.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Without this mapping, a bindService to SenderService would not reach the service built
        // here by setupService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SenderService.class),
                Robolectric.setupService(SenderService.class).onBind(null));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Opens its own handle on each call and closes it in finally; pool.db and t_notify must
     * already exist, because the open is read-write without create.
     */
    private static int pooledRows() {
        SQLiteDatabase db = new SQLiteOpenHelperAccess().open();
        try (Cursor c = db.rawQuery("select count(*) from t_notify", new String[0])) {
            // count(*) always yields exactly one row, so the cursor has a first row to read.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void playbackStatesArePostedToHeartbeatUrlAndDeleted() throws Exception {
        // Values are URL-encoded so the ':', '/' and '?' in the URLs cannot break the
        // ';'-separated parameters.
        String uri = "fancy:/heartbeat/?heartbeat_url=" + URLEncoder.encode(server.url("/heartbeat"), "UTF-8")
                + ";heartbeat_interval=1;session_code=s-1;media_url="
                + URLEncoder.encode(server.url("/media/movie.mpd"), "UTF-8");
        Intent intent = PlayerTestServer.launchThroughHub(uri);
        ActivityController<PlayerActivity> controller = PlayerTestServer.buildPlayer(intent).setup();

        // Waits for the POST first, then for the pool to drain; each wait gives up after 500
        // steps, leaving the assertions below to fail.
        PlayerTestServer.idleUntil(() -> server.posts.stream().anyMatch(p -> p.contains("\"playing\"")));
        PlayerTestServer.idleUntil(() -> pooledRows() == 0);

        // posts is in arrival order, so this takes the earliest "playing" report.
        String body = server.posts.stream().filter(p -> p.contains("\"playing\"")).findFirst().get();
        JSONObject json = new JSONObject(body);
        // start_param carries the launch parameters back in each report.
        assertEquals(server.url("/heartbeat"), json.getJSONObject("start_param").getString("heartbeat_url"));
        assertEquals("s-1", json.getJSONObject("start_param").getString("session_code"));
        assertTrue(json.getJSONArray("state_changed_logs").length() > 0);
        // Only the first request's Authorization header is checked, against a fixed literal.
        assertEquals("Basic dXNlcjpwYXNzd29yZA==", server.authorizations.get(0));
        assertEquals(0, pooledRows());
        // Takes the activity through its teardown so the player is released before the next test.
        controller.pause().stop().destroy();
    }

    /** Opens the pool database the logger writes. */
    private static final class SQLiteOpenHelperAccess {
        /**
         * Read-write open by path with no cursor factory; the caller closes the handle.
         */
        SQLiteDatabase open() {
            return SQLiteDatabase.openDatabase(
                    RuntimeEnvironment.getApplication().getDatabasePath("pool.db").getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
    }
}
