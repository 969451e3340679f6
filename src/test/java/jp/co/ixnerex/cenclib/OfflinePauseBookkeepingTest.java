/*
 * Plays a DASH manifest from PlayerTestServer in ExtendPlayerActivity, with the movie linked to a
 * row inserted straight into the offline library table. It then pauses and stops the activity and
 * reads back that row's start_position and duration. A second test starts from a .wsdcf URL that
 * cannot be read and expects the activity to finish after showing a toast. A new server is made
 * for each test and closed after it.
 */
package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.player.PlayerTestServer;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Pausing an offline item stores its resume position and duration in the library; a protected
 * file that cannot be read ends the player with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePauseBookkeepingTest {

    private PlayerTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private long libraryRow() {
        // Builds the smallest library row the test needs, for universal name u-1 at revision 1,
        // and returns the _id from insert.
        ContentValues row = new ContentValues();
        row.put("universal_name", "u-1");
        row.put("revision", "1");
        row.put("path", "u-1/1");
        row.put("location", 0);
        row.put("title", "Offline movie");
        row.put("create_date", "2026-01-01");
        return OfflineDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase().insert("library", null, row);
    }

    private long[] pauseAt(long position) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // paused playback keeps the position where it was sought to
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(jp.co.ixnerex.cencplayerlib.player.R.string.pref_key_playback_when_ready), false)
                .commit();
        long id = libraryRow();
        MovieInfo movie = new MovieInfo("Offline movie", "", "", server.url("/media/movie.mpd"), C.TYPE_DASH,
                C.UUID_NIL, "", "", C.TYPE_DASH, C.UUID_NIL);
        // libraryId and offlineUniversalName tie the movie to the inserted row, which is the row
        // pausing writes to.
        movie.libraryId = (int) id;
        movie.offlineUniversalName = "u-1";
        // The position extra is the start point in milliseconds, and it is what the test expects
        // to find stored.
        Intent intent = new Intent(app, ExtendPlayerActivity.class)
                .putExtra("movie", movie).putExtra("position", position).putExtra("app_params", new PlayerConfig());
        ActivityController<ExtendPlayerActivity> controller = Robolectric.buildActivity(ExtendPlayerActivity.class, intent).setup();
        ExtendPlayerActivity activity = controller.get();
        // Waiting for STATE_READY means the duration is known before the pause.
        PlayerTestServer.idleUntil(() -> activity.playerFragment.playerManager.player.getPlaybackState() == Player.STATE_READY);

        // Pause and then stop drive the lifecycle callbacks that write the bookkeeping.
        controller.pause().stop();

        SQLiteDatabase db = OfflineDatabaseHelper.getInstance(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("select start_position, duration from library where _id=?",
                new String[] {String.valueOf(id)})) {
            // If the row were missing, moveToFirst would fail and getLong would throw.
            c.moveToFirst();
            return new long[] {c.getLong(0), c.getLong(1)};
        }
    }

    @Test
    public void aProtectedFileThatCannotBeReadShowsTheErrorAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No library id, offline name or position is set, so only the read failure is tested.
        MovieInfo movie = new MovieInfo("Missing", "", "", server.url("/media/missing.wsdcf"), C.TYPE_OTHER,
                C.UUID_NIL, "", "", C.TYPE_OTHER, C.UUID_NIL);
        Intent intent = new Intent(app, ExtendPlayerActivity.class)
                .putExtra("movie", movie).putExtra("app_params", new PlayerConfig());
        ExtendPlayerActivity activity = Robolectric.buildActivity(ExtendPlayerActivity.class, intent).setup().get();

        // The error path is asynchronous, so the looper is idled until the activity finishes; a
        // toast must also have been shown.
        PlayerTestServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseStoresPositionAndDuration() throws Exception {
        // A 30000 ms start is stored as it is, and the duration is the manifest's 90000 ms.
        long[] stored = pauseAt(30_000);
        assertEquals(30_000, stored[0]);
        assertEquals(90_000, stored[1]);
    }

    @Test
    public void pauseNearTheEndStartsOverNextTime() throws Exception {
        // At 87000 ms the playback is 3000 ms from the 90000 ms end, and the stored position
        // becomes 0, so the next play starts from the beginning.
        long[] stored = pauseAt(87_000);
        assertEquals(0, stored[0]);
        assertEquals(90_000, stored[1]);
    }
}
