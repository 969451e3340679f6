/*
 * Drives four screens over a stream downloaded from the loopback server: the Downloads list, the
 * detail screen, the library's licence gate, and the player's download panel. Each test starts
 * with downloadStream, which leaves one finished row whose licence the server refused. The helpers
 * find OfflineDialogFragment by its simple class name and idle the main looper so that posted work
 * and fragment commits have run. setUp resets the package's shared state. tearDown destroys the
 * download service so its supervisor thread ends.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.libraryValue;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.cencplayerlib.offline.OfflineDetailActivity;
import jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport;
import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cenclib.DownloadOptionsFragment;
import jp.co.ixnerex.cencplayerlib.player.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The download list, the detail screen, the play gate and the download panel while playing, each on a
 * stream downloaded from the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineItemScreensTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
    }

    @After
    public void tearDown() {
        OfflineTestSupport.stopServices();
    }

    /** The message of the offline dialog the screen shows, or null. */
    private static String dialogMessage(FragmentActivity activity) {
        // Idling first lets a dialog shown from posted work or a pending commit reach the fragment
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        OfflineDialogFragment dialog = (OfflineDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OfflineDialogFragment.class.getSimpleName());
        // Null covers three cases: no fragment, a fragment without a dialog yet, and a dismissed
        // dialog. That lets callers poll it with runUntil.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        // The text is read from the dialog_message view of the dialog's own layout.
        return ((TextView) dialog.getDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    private static void confirmDialog(FragmentActivity activity) {
        OfflineDialogFragment dialog = (OfflineDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OfflineDialogFragment.class.getSimpleName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the work the positive button posts before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the play/control icon of the first row of a list screen. */
    private static void tapRowIcon(ListView list) {
        // Idling lets the list lay out its rows; getChildAt(0) is the first row on screen.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.item_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadListShowsLiveProgressThenHidesTheItem() throws Exception {
        // The Downloads tab's fragment, as the main screen adds it.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadOptionsFragment downloads = new DownloadOptionsFragment();
        // commitNow creates the fragment's list view at once, so the receiver below can look up
        // rows in it.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, downloads).commitNow();
        // What the row shows each time a progress broadcast has reached the list.
        List<String> shown = new CopyOnWriteArrayList<>();
        // Registered before the download, so every progress broadcast is seen. The row's status
        // and rate views are found by tags that end in the item id.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a progress id give -1, whose tags match no row, so nothing is
                // recorded for them.
                int id = intent.getIntExtra("message_download_progress", -1);
                View status = downloads.getListView().findViewWithTag("tag_item_status" + id);
                View rate = downloads.getListView().findViewWithTag("tag_item_rate" + id);
                if (status != null && rate != null) {
                    shown.add(((TextView) status).getText() + " " + ((TextView) rate).getText());
                }
            }
        }, new IntentFilter("offline_broadcast_message"));

        int id = OfflineTestSupport.downloadStream(OfflineTestSupport.collect("offline_broadcast_message"));

        // The failure message lists every recorded text. The row must have shown the downloading
        // status with a rate of "100.0%" at least once.
        assertTrue(shown.toString(), shown.contains(app().getString(R.string.offline_message_downloading) + " 100.0%"));
        assertEquals(1, downloads.getListView().getCount());

        // The finished item's licence was refused: its icon offers to remove it from the history.
        tapRowIcon(downloads.getListView());
        assertEquals(app().getString(R.string.offline_dialog_delete_history_message), dialogMessage(tab));
        confirmDialog(tab);

        // Confirming sets the row's history column to 0, and the list then shows no rows.
        assertEquals("0", libraryValue("history", id));
        assertEquals(0, downloads.getListView().getCount());
    }

    @Test
    public void detailScreenShowsTheItemAndDeletesIt() throws Exception {
        int id = OfflineTestSupport.downloadStream(OfflineTestSupport.collect("offline_broadcast_message"));

        // Started as the library starts it: the class the resources name, with the item's id.
        Class<? extends Activity> type = Class.forName(app().getString(R.string.detail_activity)).asSubclass(Activity.class);
        Intent intent = new Intent(app(), type).putExtra("extra_item_id", id).putExtra("extra_is_library_fragment", true);
        OfflineDetailActivity detail = (OfflineDetailActivity) Robolectric.buildActivity(type, intent).setup().get();

        assertEquals("Sample Stream", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
        // The item sits on built-in storage, and its status shows the refused licence.
        assertEquals(app().getString(R.string.offline_menu_builtin_storage_msg),
                ((TextView) detail.findViewById(R.id.item_location)).getText().toString());
        assertEquals(app().getString(R.string.offline_status_acquisition_failure),
                ((TextView) detail.findViewById(R.id.item_status)).getText().toString());
        // The screen's menu, built and prepared as the action bar does.
        Menu menu = new RoboMenu(detail);
        // Both calls must return true for the menu to be shown.
        assertTrue(detail.onCreateOptionsMenu(menu) && detail.onPrepareOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.action_detail_play).isVisible());
        assertTrue(menu.findItem(R.id.action_detail_delete).isVisible());
        // The item has no running time yet; one stored by playback shows on the next refresh.
        assertEquals(View.GONE, detail.findViewById(R.id.view_running_time).getVisibility());
        // The duration is written straight into the row. Advancing the main looper by 10 s lets
        // the screen's next refresh pick it up.
        OfflineDatabaseHelper.getInstance(app()).getWritableDatabase()
                .execSQL("update library set duration=125000 where _id=?", new Object[] {id});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_running_time).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_description).getVisibility());

        // Deleting from the menu first asks for confirmation. Confirming sets status 5 and
        // finishes the screen.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail_delete));
        assertEquals(app().getString(R.string.offline_dialog_delete_content_message), dialogMessage(detail));
        confirmDialog(detail);

        assertEquals("5", libraryValue("status", id));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void playingAnItemWithoutLicenceIsRefusedByTheLicenceGate() throws Exception {
        int id = OfflineTestSupport.downloadStream(OfflineTestSupport.collect("offline_broadcast_message"));
        // Without a stored licence, playing the item has to go through the licence server.
        OfflineDatabaseHelper.getInstance(app()).getWritableDatabase().execSQL("delete from license");

        // The library tab of the main screen, beside the headless OfflineFragment.
        OfflineTestSupport.HostActivity host = Robolectric.buildActivity(OfflineTestSupport.HostActivity.class).setup().get();
        OfflineFragment.getOrCreate(host.getSupportFragmentManager());
        // executePendingTransactions attaches the headless fragment before the library fragment is
        // added.
        host.getSupportFragmentManager().executePendingTransactions();
        OfflineLibraryFragment library = new OfflineLibraryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        // The list is reloaded on every poll, and polling stops once exactly one row is shown.
        runUntil(() -> {
            library.reloadList();
            return library.getListView().getCount() == 1;
        }, 20000);

        // The request count before the tap. Exactly one more afterwards shows the tap asked the
        // server once.
        int asked = OfflineTestSupport.LICENSE_SERVER.requests();
        tapRowIcon(library.getListView());
        String refused = app().getString(R.string.offline_error_get_license);
        runUntil(() -> refused.equals(dialogMessage(host)), 20000);

        assertEquals(asked + 1, OfflineTestSupport.LICENSE_SERVER.requests());
        // No player activity was started, and the row stays at status 3.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("3", libraryValue("status", id));
    }

    @Test
    public void playingAnItemStillDownloadingShowsThePanelUntilTheDownloadEnds() throws Exception {
        int id = OfflineTestSupport.downloadStream(OfflineTestSupport.collect("offline_broadcast_message"));
        // A clear stream, which plays without a licence: the item's manifest carries no DRM data.
        java.nio.file.Path manifest = java.nio.file.Files.walk(OfflineTestSupport.offlineDir(0).toPath())
                .filter(p -> p.toString().endsWith(".mpd")).findFirst().get();
        // (?m) makes ^ match at each line start. Each ContentProtection element, pssh included,
        // sits on one line of MPD, so both are removed whole.
        java.nio.file.Files.write(manifest, OfflineTestSupport.MPD.replaceAll("(?m)^ *<ContentProtection.*\n", "")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // What the download service records while the download runs: playback allowed, 60% on disk.
        DownloadRegistry.playbackAllowedIds.put(id, true);
        DownloadRegistry.progressValues.put(id, 60);
        DownloadRegistry.progressMap.put(id, new Pair<>(31800L, 53000L));

        // The download list plays a tapped item once it has passed the licence gate; the licence
        // server refuses here, so the test starts behind the gate.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // importItem starts the player as an activity, so the started intent is read back and its
        // class is built with it.
        OfflineUtils.importItem(tab, id);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        View panel = screen.findViewById(R.id.download_progress_bottom);
        // The panel appears only after the screen's posted work has run, hence the poll.
        runUntil(() -> View.VISIBLE == panel.getVisibility(), 20000);
        assertEquals("60.0%", ((TextView) screen.findViewById(R.id.download_progress_position)).getText().toString());
        // Far from the fetched edge (55% of the 4 s stream) the item goes on playing.
        SimpleExoPlayer player = ((PlayerActivity) screen).playerFragment.playerManager.player;
        long shown = player.getCurrentPosition();
        // A position that moves past the first reading shows playback is running.
        runUntil(() -> player.getCurrentPosition() > shown, 20000);
        assertTrue(player.getPlayWhenReady());

        // The download service clears the item's state when its download is done.
        DownloadRegistry.playbackAllowedIds.remove(id);
        // Once the item's playback flag is removed, the panel hides and a download-completed toast
        // is shown.
        runUntil(() -> View.GONE == panel.getVisibility(), 20000);
        assertEquals(app().getString(R.string.offline_message_download_completed), ShadowToast.getTextOfLatestToast());
    }
}
