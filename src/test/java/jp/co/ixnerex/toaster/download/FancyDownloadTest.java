/*
 * Drives the download fragment with "fancy" download signals, hosted in a minimal activity that
 * supplies a dialog hub and handler. The content is served by DownloadTestServer, the fragment
 * fetches and checks its header off the main thread, and results appear as rows in the download
 * provider, side files beside the data file, an overwrite activity or an alert. Helpers poll the
 * provider and dialogs in real time while idling the main looper, since background work posts its
 * results back there. setUp must run first: it sets the provider authority, a connected Wi-Fi
 * network and mounted storage.
 */
package jp.co.ixnerex.toaster.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toaster.download.activity.OverwriteExistingActivity;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadManagers;
import jp.co.ixnerex.toaster.download.provider.DownloadContract;
import jp.co.ixnerex.toaster.navigation.DialogHubInitializer;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.cursor.CursorQueries;
import jp.co.ixnerex.toolbox.cursor.CursorReader;
import jp.co.ixnerex.toolbox.dialog.DialogSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A "fancy" download: the URL parsed, the content's DCF header fetched from a loopback server,
 * the checks, the side files and the queued provider row.
 */
@RunWith(RobolectricTestRunner.class)
public class FancyDownloadTest {
    /** The parts of a navigation activity the download fragment uses: the dialog hub and handler. */
    public static class Host extends FragmentActivity
            implements DialogSupport.DialogHubOwner, ActivityCommands.HandlerProvider {
        /**
         * Hub that creates and tracks the activity's numbered dialogs for the fragment.
         */
        final TabDialogs.TabDialogHub hub = new TabDialogs.TabDialogHub(this);
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registers the dialogs before any of them can be created.
            new DialogHubInitializer().apply(hub);
        }

        @Override
        public DialogSupport.DialogHub getDialogHub() {
            return hub;
        }

        @Override
        protected Dialog onCreateDialog(int id) {
            // Dialog ids requested through the activity are resolved by the hub.
            return hub.createDialog(id);
        }

        @Override
        public Handler getActyCmdHandler() {
            return handler;
        }
    }

    private Application app;
    private DownloadTestServer server;
    private Host host;
    private DownloadFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Must be set before the first provider query.
        DownloadContract.setAuthority("jp.co.ixnerex.toaster.downloads");
        app = RuntimeEnvironment.getApplication();
        TraitsHolder.Traits.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so network checks pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every external files directory is marked mounted, so storage checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File dir : app.getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
        server = new DownloadTestServer();
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Finds the download fragment or adds it; executing pending transactions attaches it
        // before any signal is sent.
        fragment = DownloadFragmentFinder.findOrAddFragment(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void fancyUrlQueuesRowAndWritesSideFiles() throws Exception {
        // DCF content declaring 4096 bytes and a Content-Name header.
        String content = server.put("/movie.wsdcf", new Dcf("cid:fancy", "cid:loc", 4096, "Content-Name: Movie").bytes);
        String postPlay = "http://example.invalid/after";

        fragment.sendCmdMsg(new DownloadFragment.FancyDownloadSignal(fancyUrl(content, postPlay)));
        String localUri = waitForRow(content);

        File data = new File(URI.create(localUri));
        // Side files share the data file's name without its extension.
        String base = data.getPath().substring(0, data.getPath().lastIndexOf('.'));
        // The JSON side file may have either extension, so both are tried.
        String json = read(new File(base + ".json"), new File(base + ".txt"));
        assertTrue(json, json.contains("\"fullssp\"") && json.contains("fancy:/castle/?"));
        String xml = read(new File(base + ".xml"));
        assertTrue(xml, xml.contains("post_play_url") && xml.contains(postPlay));
    }

    @Test
    public void existingDataFileAsksToOverwriteThenQueuesOnOk() throws Exception {
        String content = server.put("/again.wsdcf", new Dcf("cid:again", "cid:loc", 4096).bytes);
        fragment.sendCmdMsg(new DownloadFragment.FancyDownloadSignal(fancyUrl(content, null)));
        File data = new File(URI.create(waitForRow(content)));
        // Removes every row but leaves the data file, so the next request finds an existing file
        // with no row.
        app.getContentResolver().delete(DownloadContract.Downloads.CONTENT_URI, null, null);
        Files.write(data.toPath(), new byte[] {1, 2, 3});

        fragment.sendCmdMsg(new DownloadFragment.FancyDownloadSignal(fancyUrl(content, null)));
        idle();

        Intent overwrite = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(OverwriteExistingActivity.class.getName(), overwrite.getComponent().getClassName());
        // Nothing is queued while the overwrite question is open.
        assertNull(localUriOf(content));
        // what OverwriteExistingActivity does before answering OK
        assertTrue(data.delete());
        // Answers the request as OK, as the overwrite activity would.
        fragment.onActivityResult(102, Activity.RESULT_OK, null);
        // The download is queued again at the same path.
        assertEquals(data, new File(URI.create(waitForRow(content))));
    }

    @Test
    public void contentOverTwoGigabytesOutsidePrimaryStorageWarnsBeforeQueueing() throws Exception {
        // 3L << 30 is 3221225472 bytes (3 GiB), over the 2 GiB limit.
        String first = server.put("/big.wsdcf", dcfHeader("cid:big", 3L << 30));
        String second = server.put("/big2.wsdcf", dcfHeader("cid:big2", 3L << 30));
        fragment.sendCmdMsg(new DownloadFragment.FancyDownloadSignal(fancyUrl(first, null)));
        // the download folder no longer counts as primary external storage
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "elsewhere").toPath());
        // Declining the warning leaves the first content unqueued, which the last assertion
        // checks.
        waitForAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        fragment.sendCmdMsg(new DownloadFragment.FancyDownloadSignal(fancyUrl(second, null)));
        AlertDialog alert = waitForAlert();
        assertNull(localUriOf(second));
        // Accepting the warning queues the second content.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNotNull(waitForRow(second));
        assertNull(localUriOf(first));
    }

    private static String fancyUrl(String content, String postPlay) throws Exception {
        // The content URL is encoded as one parameter; a post-play URL, if given, follows after a
        // semicolon.
        return "fancy:/castle/?content_url=" + URLEncoder.encode(content, "UTF-8")
                + (postPlay == null ? "" : ";post_play_url=" + URLEncoder.encode(postPlay, "UTF-8"));
    }

    /** A DCF header declaring the given content length, with only a little content after it. */
    private static byte[] dcfHeader(String contentId, long length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] id = contentId.getBytes(StandardCharsets.UTF_8);
        out.write(1);
        out.write(id.length);
        out.write(0);
        out.write(id, 0, id.length);
        out.write(0);
        // The length is written in 7-bit groups from high to low, each but the last with bit 0x80
        // set. For 3 << 30 this gives 0x80, 0x8C, 0x80, 0x80, 0x80, then 0x00.
        for (int shift = 35; shift > 0; shift -= 7) {
            out.write(0x80 | (int) ((length >>> shift) & 0x7f));
        }
        out.write((int) (length & 0x7f));
        // Only 4096 zero bytes follow, so the served body is small while its header claims
        // gigabytes.
        out.write(new byte[4096], 0, 4096);
        return out.toByteArray();
    }

    private void idle() {
        // Runs all tasks due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String waitForRow(String content) throws InterruptedException {
        // Polls for up to 15 s of real time, idling each round so background results posted to the
        // main looper are handled.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            String localUri = localUriOf(content);
            if (localUri != null) {
                return localUri;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row queued for " + content);
    }

    private AlertDialog waitForAlert() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null && alert.isShowing()) {
                return alert;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no alert shown");
    }

    private String localUriOf(String content) {
        // One-element array so the lambda can store the match.
        String[] found = {null};
        CursorQueries.queryEach(
                DownloadManagers.create(app).query(DownloadManagers.create(app).newQuery()),
                (CursorReader r) -> {
                    // Matches rows by their source URI and reads the local URI of the downloaded
                    // file.
                    if (r != null && content.equals(r.getString(Column.URI))) {
                        found[0] = r.getString(Column.LOCAL_URI);
                    }
                    return Boolean.TRUE;
                });
        return found[0];
    }

    private static String read(File... candidates) throws Exception {
        for (File file : candidates) {
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        // Reached only when no candidate exists; the message names the first one.
        throw new AssertionError("none of the side files exists: " + candidates[0]);
    }
}
