/*
 * Checks that DeleteContentService holds a foreground notification only while none of the app's
 * activities is visible, and stops itself once its clean-up can finish. setUp clears the package's
 * shared state and the static visible-activity counter. The test holds a database transaction open
 * so the clean-up cannot complete, then moves one activity through stop and start and polls the
 * service's foreground state after each step. The transaction ends in the finally block, which
 * lets the clean-up finish, and the service then stops itself.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jp.co.ixnerex.cencplayerlib.offline.core.ActivityLifecycleCallbacksImp;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowService;

/**
 * A smart-foreground service (here the clean-up of deleted content) is in the foreground only
 * while none of the app's activities is visible; the Application registers the activity counter.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineForegroundTest {

    @Before
    public void setUp() throws Exception {
        // Clears DownloadRegistry and the singletons, so the database helper and the broadcast
        // manager are built afresh for this test.
        OfflineTestSupport.reset();
        // The visible-activity count is process-wide; activities of earlier tests were never stopped.
        Field count = ActivityLifecycleCallbacksImp.class.getDeclaredField("activityCount");
        // The field is static, so the reflective write below takes a null receiver.
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    /**
     * Polls up to 100 times, 20 ms apart, which is about two seconds, then asserts the condition.
     * A condition that already holds returns at once without sleeping.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void foregroundOnlyWhileNoActivityIsVisible() throws Exception {
        // setup() creates, starts and resumes the activity, so one activity already counts as
        // visible before the service starts.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The clean-up waits for the database that this transaction holds, so the service keeps running.
        SQLiteDatabase db = OfflineDatabaseHelper.getInstance(app()).getWritableDatabase();
        db.beginTransaction();
        DownloadRegistry.ready = true;
        // The registry is marked ready first, and the assertion expects startIfNeeded to report
        // that it started the service.
        assertTrue(DeleteContentService.startIfNeeded(app()));
        // Robolectric only records the start, so the recorded intent is used to build and create
        // the service by hand.
        Intent intent = shadowOf(app()).getNextStartedService();
        DeleteContentService service = Robolectric.buildService(DeleteContentService.class, intent).create().get();
        ShadowService shadow = shadowOf(service);
        try {
            // buildService(...).create() does not deliver a start command, so onStartCommand is
            // called directly.
            service.onStartCommand(intent, 0, 1);
            // A foreground notification is posted on start; because an activity is visible, the
            // poll below expects the service to leave the foreground.
            assertTrue(shadow.getLastForegroundNotification() != null);
            await(shadow::isForegroundStopped);

            // Stopping the only activity brings the visible count to zero, so the service must
            // return to the foreground.
            screen.pause().stop();
            await(() -> !shadow.isForegroundStopped());

            // Once the activity is visible again the service leaves the foreground.
            // isStoppedBySelf still being false shows the clean-up is still blocked by the
            // transaction.
            screen.start().resume();
            await(shadow::isForegroundStopped);
            assertFalse(shadow.isStoppedBySelf());
        } finally {
            db.endTransaction();
        }
        // With the database released the clean-up finishes, and the service is expected to call
        // stopSelf.
        await(shadow::isStoppedBySelf);
    }
}
