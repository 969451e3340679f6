/*
 * Function object that turns each tracking id String into a GaTrackerLookup carrying this call's
 * context. TrackerRegistry maps it over the configured secondary ids.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;

import scala.ar;

/** Creates a tracker for each tracking id. */
public final class TrackerFactoryCall extends scala.e.f implements ar {
    public TrackerFactoryCall(final Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(final Object trackingId) {
        final String value = (String) trackingId;
        return new GaTrackerLookup(this, value);
    }

    /**
     * Public because GaTrackerLookup reads it both for its BaseTracker constructor and for each
     * GoogleAnalytics lookup.
     */
    public final Context context;
}
