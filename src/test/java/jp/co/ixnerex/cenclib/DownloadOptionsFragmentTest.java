package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import jp.co.ixnerex.cencplayerlib.offline.data.settings.SettingsStore;
import jp.co.ixnerex.toaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P10: the download tab's options menu pauses the download queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadOptionsFragmentTest {

    @Test
    public void pauseItemStopsDownloads() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(new DownloadOptionsFragment(), "downloads").commitNow();

        Menu menu = shadowOf(host).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.action_download_resume));
        shadowOf(host).clickMenuItem(R.id.action_download_pause);

        assertTrue(SettingsStore.open(host).isStop());
    }
}
