/*
 * Robolectric tests that write rows straight into the offline library table with SQL. Each test
 * attaches the library or download fragment to a bare activity, then checks what the list adapter
 * or the downloader reports after reloadList and menu selections. setUp must run first, because
 * every test depends on the shared state it resets and on the registry flag it sets.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Library listing, sort order and multi-select; pause and resume from the download list's
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineListScreensTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
        // Set after reset, so the flag is true for every test whatever reset leaves in it.
        DownloadRegistry.ready = true;
    }

    /**
     * Binds the eight placeholders in order: universal_name becomes "u_" plus the title, path and
     * title both take the title, total and downloaded size both take size, and both dates take
     * date; for example insert("Alpha", 4, d, 100) stores a row with status 4, u_Alpha and 100/100
     * bytes.
     */
    private static void insert(String title, int status, String date, long size) {
        OfflineDatabaseHelper.getInstance(app()).getWritableDatabase().execSQL(
                "insert into library(universal_name, revision, path, status, location, title, total_size,"
                        + " downloaded_size, downloaded_date, create_date) values(?, '1', ?, ?, 0, ?, ?, ?, ?, ?)",
                new Object[] {"u_" + title, title, status, title, size, size, date, date});
    }

    /**
     * Each call builds its own fully set-up activity; commitNow attaches the fragment
     * synchronously, so its view and list exist when this returns.
     */
    private static <T extends Fragment> T show(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads adapter positions in display order and casts each item to OfflineItem; the adapter
     * must already be filled by reloadList, or getListAdapter has nothing to count.
     */
    private static List<String> titles(OfflineLibraryFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.getListAdapter().getCount(); i++) {
            titles.add(((OfflineItem) fragment.getListAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void libraryListsFinishedAndFailedItemsInTheChosenOrder() {
        // Statuses 3 and 4 should be listed and 5 and 1 left out; sizes differ so the size sort
        // has a single right order.
        insert("Bravo", 3, "2026-01-02 10:00:00.000 +0000", 200);
        insert("Alpha", 4, "2026-01-03 10:00:00.000 +0000", 100);
        insert("Charlie", 3, "2026-01-01 10:00:00.000 +0000", 300);
        insert("Deleted", 5, "2026-01-04 10:00:00.000 +0000", 50);
        insert("Queued", 1, "2026-01-05 10:00:00.000 +0000", 60);
        OfflineLibraryFragment fragment = show(new OfflineLibraryFragment());

        fragment.reloadList();
        // By date, newest first, the order would also be Alpha, Bravo, Charlie, so this check
        // cannot tell the default title order from a date order.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(fragment));

        fragment.onOptionsItemSelected(new RoboMenuItem(AppResources.Ids.action_sort_size));
        // Largest first: 300, 200, 100 gives Charlie, Bravo, Alpha; the choice is also stored
        // where OfflineUtils.getSortType reads it.
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), titles(fragment));
        assertEquals(OfflineUtils.SortType.SIZE, OfflineUtils.getSortType(app()));

        fragment.onOptionsItemSelected(new RoboMenuItem(AppResources.Ids.action_sort_title));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(fragment));
    }

    /**
     * Rows reloaded while rows are checked keep their place, even when the database no longer
     * qualifies them.
     */
    @Test
    public void aReloadDuringMultiSelectKeepsTheCheckedRows() {
        insert("Alpha", 3, "2026-01-02 10:00:00.000 +0000", 100);
        insert("Bravo", 3, "2026-01-01 10:00:00.000 +0000", 200);
        OfflineLibraryFragment fragment = show(new OfflineLibraryFragment());
        fragment.reloadList();
        // Position 1 is Bravo, since the list is in title order.
        fragment.getListView().setItemChecked(1, true);

        // Status 5 is one the first test shows being left out of the list.
        OfflineDatabaseHelper.getInstance(app()).getWritableDatabase().execSQL("update library set status=5 where title='Alpha'");
        fragment.reloadList();

        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(fragment));
        // The checked row at position 1 comes back with useNoThumbnail set.
        assertTrue(((OfflineItem) fragment.getListAdapter().getItem(1)).useNoThumbnail);
    }

    @Test
    public void pauseAndResumeInTheDownloadMenuSetTheStopFlag() {
        // The download fragment needs no rows; pause and resume are read back through the
        // application context, so the flag outlives the fragment.
        DownloadFragment fragment = show(new DownloadFragment());

        fragment.onOptionsItemSelected(new RoboMenuItem(AppResources.Ids.action_download_pause));
        assertTrue(OfflineDownloader.isDownloadStopped(app()));

        fragment.onOptionsItemSelected(new RoboMenuItem(AppResources.Ids.action_download_resume));
        assertFalse(OfflineDownloader.isDownloadStopped(app()));
    }
}
