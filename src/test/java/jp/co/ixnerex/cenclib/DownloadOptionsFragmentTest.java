/*
 * Hosts DownloadOptionsFragment in a plain AppCompatActivity under Robolectric and checks that the
 * options menu gains the download pause and resume items, with both hidden while the download
 * queue is empty.
 */
package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import jp.co.ixnerex.toaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The download tab's fragment adds the pause / resume menu, hidden while nothing is queued. */
@RunWith(RobolectricTestRunner.class)
public class DownloadOptionsFragmentTest {

    @Test
    public void downloadMenuIsAddedAndHiddenWithEmptyQueue() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once rather than on a later looper turn.
        host.getSupportFragmentManager().beginTransaction().add(new DownloadOptionsFragment(), "downloads").commitNow();
        // Idling the main looper runs the pending menu rebuild, so getOptionsMenu includes the
        // fragment's items.
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = shadowOf(host).getOptionsMenu();
        // Each item is first checked to exist, so a missing item fails here rather than throwing
        // from isVisible.
        assertNotNull(menu.findItem(R.id.action_download_pause));
        assertNotNull(menu.findItem(R.id.action_download_resume));
        assertFalse(menu.findItem(R.id.action_download_pause).isVisible());
        assertFalse(menu.findItem(R.id.action_download_resume).isVisible());
    }
}
