/*
 * Forwards Activity start and stop to the shared TrackingDispatcher, always running the Activity's
 * own callback first.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.app.Activity;

/**
 * {@code TrackingDispatcher} を介して {@code Activity} の生存期間にフックを提供する。
 */
public abstract class ActivityTrackingHelper
{
    // メソッド
    public static void start(ActivityCallbacks instance)
    {
        instance.onActivityStart();
        // The double cast requires the implementing object to be an Activity; otherwise
        // ClassCastException is thrown after onActivityStart has already run.
        TrackingDispatcher.MODULE$.activityStart((Activity)(Object)instance);
    }

    public static void stop(ActivityCallbacks instance)
    {
        instance.onActivityStop();
        TrackingDispatcher.MODULE$.activityStop((Activity)(Object)instance);
    }
}
