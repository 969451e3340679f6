/*
 * Downloads the stream, deletes every stored licence and parses a /license/ fancy link into a
 * renewal PlayerConfig. It then runs RetakeLicenseService twice with that config; the refusing
 * licence server fails each attempt. The checks read the item directory's manifest, which must
 * list renewed.json only once. An OfflineItem built for the row must show the acquisition failure
 * and count as expired.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.service.RetakeLicenseService;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A /license/ link renews the licences of the matching items; the licence server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRenewalTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Destroys the download service started by downloadStream, so its thread does not outlive
        // the test.
        OfflineTestSupport.stopServices();
    }

    @Test
    public void renewalIsRefusedAndTheItemShowsTheFailure() throws Exception {
        List<Intent> broadcasts = OfflineTestSupport.collect("offline_broadcast_message");
        int id = OfflineTestSupport.downloadStream(broadcasts);
        // With the license table emptied the item has no stored licence, so a renewal has to ask
        // the server.
        OfflineDatabaseHelper.getInstance(app()).getWritableDatabase().execSQL("delete from license");
        PlayerConfig renewal = OfflineTestSupport.parseLink(OfflineTestSupport.fancyLink("/license/"), "offline");

        for (int run = 1; run <= 2; run++) {
            // Cleared each run so that the wait below sees this run's done message and not the
            // previous one.
            broadcasts.clear();
            RetakeLicenseService.startAction(app(), renewal);
            OfflineTestSupport.runUntil(() -> OfflineTestSupport.hasMessage(broadcasts, "message_retake_license_done"), 20000);
        }

        File dir = new File(OfflineTestSupport.offlineDir(0), OfflineTestSupport.libraryValue("path", id));
        assertTrue(new File(dir, "renewed.json").exists());
        ContentMetadata parcel = new ContentMetadata();
        // loadManifest reads the item's directory, whose castle list the next assertion checks in
        // order.
        parcel.loadManifest(dir.getPath());
        // A second renewal reuses renewed.json instead of stacking another entry.
        assertEquals("[\"renewed.json\",\"embedded.json\",\"general.json\"]", parcel.getCastles().toString());

        OfflineItem item = new OfflineItem(app(), id, false);
        // The status text and the expired flag both reflect the refused renewal.
        assertEquals("Licence: Acquisition failed", item.statusText);
        assertTrue(item.expired);
    }
}
