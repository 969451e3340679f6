/*
 * Checks that Storage.refresh rescans mounted storage, drops the primary external directory when
 * it is not a mount point, and sends the LIST_UPDATED broadcast to this package. The process-wide
 * StorageCache is reset first, so state left by earlier tests cannot hide the change. A receiver
 * registered on the application context collects the broadcast while the test polls the main
 * looper.
 */
package jp.co.ixnerex.drm.android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The storage list follows the mount table and announces a change. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StorageTest {

    @Test
    public void unmountedPrimaryLeavesTheListWithBroadcast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks external storage mounted so the directory path resolves; the scan then decides
        // whether that path stays in the list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sd = Environment.getExternalStorageDirectory().getPath();
        // the list is kept process-wide: start from what a new process sees
        Storage.StorageCache.INSTANCE.paths = new ArrayList<>(Collections.singletonList(sd));
        Storage.StorageCache.INSTANCE.lastRefreshMillis = 0L;

        List<String> received = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records the target package, so the test can check that the broadcast was
                // addressed to this app.
                received.add(intent.getPackage());
            }
        }, new IntentFilter("jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED"),
                Context.RECEIVER_NOT_EXPORTED);

        // the test's storage directory is no mount point of this machine, so the scan drops it
        Storage.refresh(context);
        // Delivery is asynchronous, so the loop drains the main looper every 20 ms for up to five
        // seconds.
        long until = System.currentTimeMillis() + 5000;
        while (received.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one broadcast had arrived when the loop ended, addressed to the app's own
        // package.
        assertEquals(Collections.singletonList(context.getPackageName()), received);
        assertFalse(Storage.getPaths().contains(sd));
    }
}
