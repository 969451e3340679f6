/*
 * Keeps a process-wide count of activities currently shown to the user and reports whether that
 * count is nonzero. On API 23 and lower the count rises on resume and falls on pause. Above 23 it
 * rises on start and falls on stop. This way each platform pairs one increment with one decrement
 * per activity.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

public class ActivityLifecycleCallbacksImp implements Application.ActivityLifecycleCallbacks {
    private static final Object lock = new Object();
    private static final String logTag = ActivityLifecycleCallbacksImp.class.getSimpleName().substring(0, 23);
    /**
     * hasVisibleActivity reads this without the lock, and volatile makes every locked write
     * visible to that reader.
     */
    private static volatile int activityCount = 0;

    public static boolean hasVisibleActivity() {
        return 0 != activityCount;
    }

    /**
     * The lock makes the read-modify-write of ++ and -- atomic when several threads touch the
     * counter.
     */
    private static void incrementActivityCount() {
        synchronized (lock) {
            ++activityCount;
        }
    }

    private static void decrementActivityCount() {
        synchronized (lock) {
            --activityCount;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            decrementActivityCount();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            incrementActivityCount();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            incrementActivityCount();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            decrementActivityCount();
    }
}
