/*
 * Base activity that reports each start and stop of itself to the shared TrackingDispatcher
 * instance.
 */
package jp.co.ixnerex.toolbox.activity.lifecycle;

import android.app.Activity;

import jp.co.ixnerex.toolbox.analytics.TrackingDispatcher;

/** 開始と停止とを {@link TrackingDispatcher} に通知する Activity。 */
public abstract class TrackedActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        TrackingDispatcher.MODULE$.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop is reported after super.onStop returns, mirroring the start order.
        TrackingDispatcher.MODULE$.activityStop(this);
    }
}
