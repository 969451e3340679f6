/*
 * Wraps one Activity and, when applied to a TrackingSink, calls activityStart on that sink with
 * it. ScreenTrackingListener builds one for each start event and passes it to its listener
 * sequence.
 */
package jp.co.ixnerex.toaster.misc;

import android.app.Activity;

import jp.co.ixnerex.toolbox.analytics.TrackingSink;

import scala.ar;
import scala.e.w;

/** Forwards an activity start to a tracking sink. */
public final class ActivityStartCall extends scala.e.f implements ar {
    private final Activity activity;

    public ActivityStartCall(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(final Object sink) {
        ((TrackingSink) sink).activityStart(activity);
        return w.a;
    }
}
