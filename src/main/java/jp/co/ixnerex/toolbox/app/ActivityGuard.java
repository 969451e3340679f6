package jp.co.ixnerex.toolbox.app;

import android.app.Activity;

/** Whether an activity may still start another one. */
public final class ActivityGuard {
    private ActivityGuard() {
    }

    /** False once the activity is finishing; it then starts nothing more. */
    public static boolean canStartActivity(final Activity activity) {
        return !activity.isFinishing();
    }
}
