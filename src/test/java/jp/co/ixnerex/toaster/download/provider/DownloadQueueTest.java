/*
 * Tests the download queue from start to end. Rows are added through DownloadManagers to
 * DownloadingProvider and point at an in-process DownloadTestServer. runService starts
 * DownloadingService and polls the row's status while it moves the fake clock forward. The tests
 * then check the file, the row's columns, the Range headers the server recorded and the
 * broadcasts. setUp must set the provider authority and load the traits before anything else
 * touches the provider, and tearDown empties the Storage cache. The notification tests call
 * DownloadingReceiver and then controller.DownloadReceiver by hand. The mount test pauses and
 * resumes CastDrawerActivity and waits for the storage-list broadcast.
 */
package jp.co.ixnerex.toaster.download.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jp.co.ixnerex.drm.android.os.Storage;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import jp.co.ixnerex.toaster.controller.DownloadReceiver;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.download.DownloadTestServer;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Action;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Extra;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Manager;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.client.DownloadContract.WaitingReason;
import jp.co.ixnerex.toaster.download.client.DownloadManagers;
import jp.co.ixnerex.toaster.download.client.DownloadQuery;
import jp.co.ixnerex.toaster.download.client.SdCardMounts;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.cursor.CursorQueries;
import jp.co.ixnerex.toolbox.cursor.CursorReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The download queue: rows of DownloadingProvider fetched by DownloadingService from a
 * loopback server, and the notification click going through DownloadingReceiver to
 * controller.DownloadReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The storage rescan broadcasts this action when it finishes, and resumeWithPrimaryStorageAt
     * counts it to know a rescan has completed.
     */
    private static final String LIST_UPDATED = "jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED";

    private Application app;
    private DownloadTestServer server;
    /**
     * 300 × 1024 = 307200 bytes. It is filled in setUp and served as the file content, and the
     * downloaded file is compared with it byte for byte.
     */
    private final byte[] body = new byte[300 * 1024];

    @Before
    public void setUp() throws Exception {
        // Done first, before any enqueue, query or rowUri call in the test.
        DownloadContract.setAuthority("jp.co.ixnerex.toaster.downloads");
        app = RuntimeEnvironment.getApplication();
        TraitsHolder.Traits.init(app);
        // The fixed seed 7 gives the same body on every run.
        new Random(7).nextBytes(body);
        server = new DownloadTestServer();
        // The default active network is connected Wi-Fi, so rows download unless a test switches
        // to mobile.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        storageCache("paths", new ArrayList<String>()); // the mounts found here stay out of later tests
    }

    @Test
    public void serviceFetchesQueuedRowAndSendsComplete() throws Exception {
        File dest = new File(tmp.getRoot(), "a.wsdcf");
        long id = enqueue(server.put("/a.wsdcf", body), dest);

        // Blocks until the row reads SUCCESSFUL, or fails after 15 seconds.
        runService(id, Status2.SUCCESSFUL);

        assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
        // The counter must equal the full body, 307200.
        assertEquals(Long.valueOf(body.length), read(id, r -> r.getLong(Column.BYTES_DOWNLOADED_SO_FAR)));
        Intent complete = null;
        // Polls every 20 ms for up to 5 seconds. If the broadcast never arrives, complete stays
        // null and the next line fails with an exception.
        for (long end = System.currentTimeMillis() + 5000; complete == null && System.currentTimeMillis() < end; ) {
            // the broadcast follows the status write
            Thread.sleep(20);
            complete = lastBroadcast(Action.DOWNLOAD_COMPLETE.toString());
        }
        assertEquals(app.getPackageName(), complete.getPackage());
        assertEquals(id, complete.getLongExtra(Extra.DOWNLOAD_ID.toString(), -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the notice under the row id (progress, or the completion notice replacing it) is on a channel that exists
        assertNotNull(nm.getNotificationChannel(shadowOf(nm).getNotification((int) id).getChannelId()));
    }

    @Test
    public void partialFileIsResumedWithRange() throws Exception {
        File dest = new File(tmp.getRoot(), "b.wsdcf");
        Files.write(dest.toPath(), Arrays.copyOf(body, 1000));
        long id = enqueue(server.put("/b.wsdcf", body), dest);
        // The row claims the same 1000 bytes that are already in the file, so the service must
        // continue from offset 1000 and not start again.
        ContentValues partial = new ContentValues();
        partial.put(Column.BYTES_DOWNLOADED_SO_FAR.toString(), 1000L);
        app.getContentResolver().update(rowUri(id), partial, null, null);

        runService(id, Status2.SUCCESSFUL);

        // "bytes=1000-" asks for offset 1000 to the end. A full match then shows that bytes 1000
        // to 307199 were appended in the right place.
        assertEquals("bytes=1000-", server.ranges.get(server.ranges.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void httpErrorFailsRowWithItsCode() throws Exception {
        // Nothing was put at this path, and the row must record the server's 404 as its reason.
        long id = enqueue(server.url("/missing"), new File(tmp.getRoot(), "c.wsdcf"));

        runService(id, Status2.FAILED);

        assertEquals(Integer.valueOf(404), read(id, r -> r.getInt(Column.REASON)));
        // A failed row sends no DOWNLOAD_COMPLETE broadcast.
        assertNull(lastBroadcast(Action.DOWNLOAD_COMPLETE.toString()));
    }

    @Test
    public void mobileNetworkWithoutThe3gSettingQueuesForWifi() throws Exception {
        // The active network is mobile, and the 3g setting is never written in this test.
        network(ConnectivityManager.TYPE_MOBILE);
        long id = enqueue(server.put("/d.wsdcf", body), new File(tmp.getRoot(), "d.wsdcf"));

        runService(id, Status2.PAUSED);

        // The row pauses rather than fails, and its reason is QUEUED_FOR_WIFI.
        assertEquals(Integer.valueOf(WaitingReason.QUEUED_FOR_WIFI.code), read(id, r -> r.getInt(Column.REASON)));
    }

    @Test
    public void stopSettingKeepsRowsQueued() throws Exception {
        // commit() writes at once, so the service sees stop=true when it starts.
        app.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE).edit().putBoolean("stop", true).commit();
        long id = enqueue(server.put("/e.wsdcf", body), new File(tmp.getRoot(), "e.wsdcf"));

        // runService is not used because the status must not change. A fixed 1.5 second wait gives
        // the service time to act if it wrongly did.
        Robolectric.buildService(DownloadingService.class).create().startCommand(0, 1);
        Thread.sleep(1500);

        assertEquals(Integer.valueOf(Status2.PENDING.code), read(id, r -> r.getInt(Column.STATUS)));
        // No Range header was recorded, so no request reached the server.
        assertTrue(server.ranges.isEmpty());
    }

    @Test
    public void notificationClickOnFinishedRowOpensLibraryWithTheFile() throws Exception {
        File dest = new File(tmp.getRoot(), "f.wsdcf");
        Files.write(dest.toPath(), body);
        long id = enqueue(server.put("/f.wsdcf", body), dest);
        // The row is marked SUCCESSFUL directly, with the file already written, so no download
        // runs.
        ContentValues done = new ContentValues();
        done.put(Column.STATUS.toString(), Status2.SUCCESSFUL.code);
        app.getContentResolver().update(rowUri(id), done, null, null);

        // DOWNLOAD_OPEN makes DownloadingReceiver broadcast NOTIFICATION_CLICKED with the row id,
        // and the test passes that intent to controller.DownloadReceiver itself.
        new DownloadingReceiver().onReceive(app,
                DownloadingReceiver.DownloadAction.DOWNLOAD_OPEN.createIntent(app).setData(rowUri(id)));
        Intent clicked = lastBroadcast(Action.NOTIFICATION_CLICKED.toString());
        assertEquals(id, clicked.getLongExtra(Extra.DOWNLOAD_ID.toString(), -1));
        new DownloadReceiver().onReceive(app, clicked);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainIntents.Tab.LIBRARY.toString(), started.getStringExtra("tag"));
        assertEquals(dest.getAbsolutePath(), started.getStringExtra("play"));
        // The row was enqueued as VISIBLE_NOTIFY_COMPLETED and must read VISIBLE after the click.
        // readRaw reads it from the provider's own column.
        assertEquals(Integer.valueOf(Visibility.VISIBLE.value),
                readRaw(id, DownloadContract.Downloads.DownloadColumn.VISIBILITY));
    }

    @Test
    public void notificationClickOnUnfinishedRowOpensDownloadTab() throws Exception {
        long id = enqueue(server.put("/g.wsdcf", body), new File(tmp.getRoot(), "g.wsdcf"));

        // DOWNLOAD_LIST on a row that has not finished should open the download tab with the row
        // id, and not a file.
        new DownloadingReceiver().onReceive(app,
                DownloadingReceiver.DownloadAction.DOWNLOAD_LIST.createIntent(app).setData(rowUri(id)));
        new DownloadReceiver().onReceive(app, lastBroadcast(Action.NOTIFICATION_CLICKED.toString()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainIntents.Tab.DOWNLOAD.toString(), started.getStringExtra("tag"));
        assertEquals(id, started.getLongExtra(Extra.DOWNLOAD_ID.toString(), -1));
    }

    /**
     * The main screen comes back to the front with the device's primary storage at dir: a mount
     * point of the host (/proc is one on every Linux host) is a mounted storage, another
     * directory is not. Its storage rescan runs once the rescan interval has passed.
     */
    private void resumeWithPrimaryStorageAt(ActivityController<?> main, String dir) throws Exception {
        // Points primary storage at dir. Setting lastRefreshMillis to 0 makes the last rescan look
        // long past, so resume triggers a new one. The current LIST_UPDATED count is kept so a new
        // broadcast can be seen.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(dir));
        storageCache("lastRefreshMillis", 0L);
        int updates = broadcasts(LIST_UPDATED);
        main.pause().resume();
        // Waits in 20 ms steps until one more LIST_UPDATED has been recorded, and fails the
        // assertion after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; broadcasts(LIST_UPDATED) == updates; ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Runs the main-thread work posted after the broadcast, so the stored mount list is up to
        // date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the nested class Storage$StorageCache by name, reads its static INSTANCE, and sets the
     * named field on that object. A missing field or a wrong value type throws an exception.
     */
    private static void storageCache(String field, Object value) throws Exception {
        Field instance = Class.forName(Storage.class.getName() + "$StorageCache").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field f = instance.getType().getDeclaredField(field);
        f.setAccessible(true);
        f.set(instance.get(null), value);
    }

    @Test
    public void mountListChangesAppendOnlyNewMountsToTheStoredList() throws Exception {
        // The store starts with one entry, "/old" at index 0, and a count of 1.
        app.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE).edit()
                .putString(SdCardMounts.MountKeys.keyFor(0), "/old").putInt("sdcard.mounts.count", 1).commit();
        storageCache("paths", new ArrayList<String>()); // as in a fresh process: no storage listed yet
        ActivityController<CastDrawerActivity> main = Robolectric.buildActivity(CastDrawerActivity.class).setup();

        // The sequence is /proc (a mount), then the temporary folder (not a mount), then /proc
        // again. Only one "/proc" may be added, and the folder must never be added.
        resumeWithPrimaryStorageAt(main, "/proc");
        resumeWithPrimaryStorageAt(main, tmp.getRoot().getPath());
        resumeWithPrimaryStorageAt(main, "/proc");

        List<String> listed = new ArrayList<>();
        for (String mount : SdCardMounts.listMounts(app)) {
            listed.add(mount);
        }
        // Order matters: the earlier entry stays first and the new mount is appended after it.
        assertEquals(Arrays.asList("/old", "/proc"), listed);
    }

    /**
     * Enqueues a request for url that saves to dest and is titled with the file name, and returns
     * the new row id.
     */
    private long enqueue(String url, File dest) {
        Manager manager = DownloadManagers.create(app);
        return manager.enqueue(manager.newRequest(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(dest))
                .setTitle(dest.getName())
                .setVisibility(Visibility.VISIBLE_NOTIFY_COMPLETED));
    }

    /** Starts the service and waits until the row has the given status. */
    private void runService(long id, Status2 expected) throws InterruptedException {
        // Each pass reads the status, moves the fake clock forward 100 ms and sleeps 20 ms of real
        // time. That is at most about 750 passes in 15 seconds. On timeout, the error gives the
        // last status, or null if the row was never found.
        Robolectric.buildService(DownloadingService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 15000;
        Integer status = null;
        while (System.currentTimeMillis() < end) {
            status = read(id, r -> r.getInt(Column.STATUS));
            if (status != null && status == expected.code) {
                return;
            }
            // the service's delayed passes run on the shared fake clock
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            // The real sleep gives the service's worker thread time to run between clock steps.
            Thread.sleep(20);
        }
        throw new AssertionError("row " + id + " stayed at status " + status);
    }

    private <T> T read(long id, CursorQueries.RowMapper<T> mapper) {
        // queryById passes null when no row matches, and the wrapper then returns null instead of
        // calling mapper.
        return DownloadQuery.queryById(app, id, r -> r == null ? null : mapper.map(r));
    }

    private Integer readRaw(long id, Object column) {
        // Queries the row's URI directly with every column and reads the given column as an int,
        // or returns null when there is no row.
        return CursorQueries.queryFirst(app.getContentResolver().query(rowUri(id), null, null, null, null),
                (CursorReader r) -> r == null ? null : r.getInt(column));
    }

    private static Uri rowUri(long id) {
        // Appends the id as a path segment, so id 5 gives CONTENT_URI/5.
        return Uri.withAppendedPath(DownloadContract.Downloads.CONTENT_URI, String.valueOf(id));
    }

    /**
     * Counts every broadcast with this action recorded since the test started, not only new ones.
     */
    private int broadcasts(String action) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += action.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the most recent broadcast with the action, or null if there is none.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    /**
     * Makes a CONNECTED network of the given type, with subtype 0, the active network.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }
}
