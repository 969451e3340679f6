/*
 * Gives activities built on PreferenceHostActivity the same start and stop reports to
 * TrackingDispatcher that TrackedActivity gives plain activities.
 */
package jp.co.ixnerex.toolbox.activity.lifecycle;

import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;
import jp.co.ixnerex.toolbox.analytics.TrackingDispatcher;

/** 開始と停止とを {@link TrackingDispatcher} に通知する {@link PreferenceHostActivity}。 */
public abstract class TrackedPreferenceActivity extends PreferenceHostActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Reported only after the superclass start has run, as in TrackedActivity.
        TrackingDispatcher.MODULE$.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackingDispatcher.MODULE$.activityStop(this);
    }
}
