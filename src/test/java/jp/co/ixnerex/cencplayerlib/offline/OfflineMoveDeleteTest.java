/*
 * Downloads the sample stream, moves it from built-in storage (location 0) to the SD card
 * (location 1) with MoveContentService, then deletes it there. SdCardContextShadow makes
 * getExternalFilesDirs list a second directory, and setUp registers that directory as a mounted,
 * removable card. tearDown destroys the download service, whose supervisor thread would otherwise
 * keep running. It also clears the card so that other tests see built-in storage only.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.libraryValue;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.offlineDir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.service.MoveContentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A downloaded item moved to the SD card, then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdCardContextShadow.class)
public class OfflineMoveDeleteTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
        // addExternalDir creates the directory. The static field hands it to the shadow, which
        // then lists it after the built-in directory.
        SdCardContextShadow.card = ShadowEnvironment.addExternalDir("sdcard");
        // The card must be both removable and mounted for StorageUtils.isOnSdCard to report it, as
        // the assertion below expects.
        ShadowEnvironment.setExternalStorageRemovable(SdCardContextShadow.card, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        OfflineTestSupport.stopServices();
        SdCardContextShadow.card = null;
    }

    @Test
    public void downloadedItemMovesToTheSdCardAndIsDeletedThere() throws Exception {
        // Collected before the download starts, so both the download-done and the move-done
        // messages are captured.
        List<Intent> broadcasts = OfflineTestSupport.collect("offline_broadcast_message");
        int id = OfflineTestSupport.downloadStream(broadcasts);
        // The stored path is relative to the offline directory of whichever location holds the
        // item.
        String path = libraryValue("path", id);
        assertTrue(StorageUtils.isOnSdCard(app()));
        assertEquals("0", libraryValue("location", id));

        // The item's size is read from its total_size column, and the move starts from the path
        // recorded for location 0.
        MoveContentService.start(app(), id, "Sample Stream", "", 0, path,
                Long.parseLong(libraryValue("total_size", id)), null);
        // runUntil is what delivers the started MoveContentService; the loop ends when the
        // move-done message has been broadcast.
        OfflineTestSupport.runUntil(() -> OfflineTestSupport.hasMessage(broadcasts, "message_content_move_done"), 20000);

        assertEquals("1", libraryValue("location", id));
        // The old directory is gone and the segment now sits under media/ in the card's offline
        // directory.
        assertFalse(new File(offlineDir(0), path).exists());
        assertTrue(new File(offlineDir(1), path + "/media/seg1.m4s").exists());

        // The status and the item directory are checked right after this call, while the directory
        // below is polled because it is removed later.
        OfflineContentDeleter.deleteContent(app(), id);

        assertEquals("5", libraryValue("status", id));
        assertFalse(new File(offlineDir(1), path).exists());
        // This fixed-name directory on the card is polled until it no longer exists.
        File trash = new File(offlineDir(1), ".TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D");
        OfflineTestSupport.runUntil(() -> !trash.exists(), 20000);
    }
}
