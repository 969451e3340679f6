/*
 * Downloads a DASH stream from the loopback server into the library through OfflineTestSupport. It
 * then checks the library row, the files on disk, the stored manifest, the last progress broadcast
 * and the licence state. Shared offline state is reset before each test and the services are
 * stopped after it.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.INIT;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.SEGMENT;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.libraryValue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A DASH stream from the loopback server prepared and downloaded into the library. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
    }

    @After
    public void tearDown() {
        OfflineTestSupport.stopServices();
    }

    @Test
    public void streamIsDownloadedWithProgressIntoTheLibrary() throws Exception {
        // Broadcasts are collected before the download starts, so no progress message is missed.
        List<Intent> broadcasts = OfflineTestSupport.collect("offline_broadcast_message");

        int id = OfflineTestSupport.downloadStream(broadcasts);

        // The expected size is the init segment plus one media segment, and it must match both
        // size columns and the final progress.
        long total = INIT.length + SEGMENT.length;
        assertEquals("vend_s42", libraryValue("universal_name", id));
        assertEquals("Sample Stream", libraryValue("title", id));
        assertEquals(String.valueOf(total), libraryValue("total_size", id));
        assertEquals(String.valueOf(total), libraryValue("downloaded_size", id));
        assertEquals("1", libraryValue("allow_playback", id));

        // The files sit under the offline directory, in the subdirectory named by the row's path
        // column.
        File dir = new File(OfflineTestSupport.offlineDir(0), libraryValue("path", id));
        assertArrayEquals(INIT, Files.readAllBytes(new File(dir, "media/init.mp4").toPath()));
        assertArrayEquals(SEGMENT, Files.readAllBytes(new File(dir, "media/seg1.m4s").toPath()));
        ContentMetadata parcel = new ContentMetadata();
        // The stored manifest must load from the item's directory and report itself stable.
        assertTrue(parcel.loadManifest(dir.getPath()));
        assertTrue(parcel.isStable());

        Intent last = null;
        for (Intent intent : broadcasts) {
            // The default of -1 skips broadcasts of other kinds; if none matches, last stays null
            // and the next line throws.
            if (intent.getIntExtra("message_download_progress", -1) == id) {
                last = intent;
            }
        }
        assertEquals(total, last.getLongExtra("param_download_progress_current", -1));
        assertEquals(total, last.getLongExtra("param_download_progress_total", -1));

        // The licence server refuses: the row reads as a failed acquisition.
        assertEquals(-Long.MAX_VALUE, OfflineLicenseUtils.getEffectiveRemainingSec(app(), "vend_s42", "1"));
    }
}
