/*
 * Sets up a device with a removable, mounted SD card that holds one DCF file, starts
 * CastDrawerActivity and waits for the offline service to report that it is initialized. It then
 * taps the internal and external storage rows of the drawer and counts the entries of the
 * LibraryOptionsFragment each one shows. SdCardContextShadow.card is static state shared by the
 * test and the shadow, so tearDown stops the services, deletes the card directory and clears the
 * field.
 */
package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport;
import jp.co.ixnerex.cencplayerlib.offline.SdCardContextShadow;
import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Each storage's Library row of the drawer shows the library of that storage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdCardContextShadow.class)
public class LibraryOptionsFragmentTest {

    @After
    public void tearDown() throws Exception {
        OfflineTestSupport.stopServices();
        // the card's directory outlives a test
        try (Stream<Path> files = Files.walk(SdCardContextShadow.card.toPath())) {
            // Reverse order puts deeper paths before their parents, so card/video/a.wsdcf is
            // deleted before card/video and that before card, and each directory is empty when its
            // own delete runs.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // Clearing the static field stops a later test's shadow from pointing at the deleted
        // directory.
        SdCardContextShadow.card = null;
    }

    /** Taps the drawer row with the given title and returns the library screen it shows. */
    private static LibraryOptionsFragment tapRow(CastDrawerActivity main, String title) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int row = 0; row < drawer.getCount(); row++) {
            // Each row view is built through the adapter and its text1 title is read; any row
            // whose title matches is clicked.
            TextView text = drawer.getAdapter().getView(row, null, drawer).findViewById(android.R.id.text1);
            if (title.contentEquals(text.getText())) {
                drawer.performItemClick(null, row, row);
            }
        }
        // Idling runs the fragment transaction that the click queued.
        shadowOf(Looper.getMainLooper()).idle();
        LibraryOptionsFragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last LibraryOptionsFragment whose user-visible hint is set; if there is
            // none, the result is null and the caller's getListAdapter throws.
            shown = f instanceof LibraryOptionsFragment && f.getUserVisibleHint() ? (LibraryOptionsFragment) f : shown;
        }
        return shown;
    }

    @Test
    public void eachStorageRowListsTheContentOnThatStorage() throws Exception {
        OfflineTestSupport.reset();
        Application app = OfflineTestSupport.app();
        // a device with an SD card, with a DCF file in the card's video folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's own external files directory is marked mounted as well as the primary storage.
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        // The card path sits under this package's Android/data files directory and is registered
        // as removable and mounted.
        File card = ShadowEnvironment.addExternalDir("sdcard/Android/data/" + app.getPackageName() + "/files");
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        SdCardContextShadow.card = card;
        new File(card, "video").mkdirs();
        // A single DCF file is written, so the card's library should list exactly one entry.
        new Dcf("cid:1", "cid:loc", 4096, "Content-Name: Movie").writeTo(new File(card, "video/a.wsdcf"));

        // Broadcasts are collected before the activity starts, so the initialization message
        // cannot be missed.
        List<Intent> messages = OfflineTestSupport.collect("offline_broadcast_message");
        CastDrawerActivity main = Robolectric.buildActivity(CastDrawerActivity.class).setup().get();
        // The 20000 limit is handed to runUntil; the rows are only tapped once the service reports
        // that it is initialized.
        OfflineTestSupport.runUntil(() -> OfflineTestSupport.hasMessage(messages, "message_service_initialized"), 20000);

        LibraryOptionsFragment internal = tapRow(main, app.getString(R.string.preference_entry_path_default));
        // The internal storage holds no content, so its library is empty.
        assertEquals(0, internal.getListAdapter().getCount());
        LibraryOptionsFragment external = tapRow(main, app.getString(R.string.preference_entry_path_extra));
        assertEquals(1, external.getListAdapter().getCount());
    }
}
