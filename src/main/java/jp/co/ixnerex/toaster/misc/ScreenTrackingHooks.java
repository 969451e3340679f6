/*
 * ScreenTrackingListener fans TrackingSink events out to a sequence of sinks. For each event it
 * wraps the argument in ActivityStartCall, ActivityStopCall or ScreenViewCall and passes that call
 * object to a sequence's a method. Start and screen-view events go to the listeners exactly as
 * given. Stop events go to a second sequence derived once from them.
 */
package jp.co.ixnerex.toaster.misc;

import android.app.Activity;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.analytics.TrackingSink;

import scala.collection.bk;

/**
 * Holder for analytics tracking helpers.
 */
public final class ScreenTrackingHooks {
    /** Forwards tracking events to a sequence of sinks. */
    public static final class ScreenTrackingListener implements TrackingSink {
        private final bk<TrackingSink> listeners;
        private final bk<TrackingSink> stopListeners;

        public ScreenTrackingListener(final bk<TrackingSink> listeners) {
            this.listeners = listeners;
            // The stop sequence is computed here, once, from listeners through w(). activityStop
            // therefore uses this derived sequence and not the original one.
            this.stopListeners = listeners.w();
        }

        @Override
        public final void activityStart(final Activity activity) {
            listeners.a(new ActivityStartCall(activity));
        }

        @Override
        public final void activityStop(final Activity activity) {
            stopListeners.a(new ActivityStopCall(activity));
        }

        @Override
        public final void sendScreenView(final Fragment fragment) {
            listeners.a(new ScreenViewCall(fragment));
        }
    }
}
