/*
 * BaseTracker bound to one secondary tracking id, built by TrackerFactoryCall with that call's
 * context. Its Tracker comes from the GoogleAnalytics instance for that context, looked up by the
 * id.
 */
package jp.co.ixnerex.toaster.misc;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import jp.co.ixnerex.toolbox.analytics.BaseTracker;

/** Tracker bound to one secondary tracking id. */
public final class GaTrackerLookup extends BaseTracker {
    public GaTrackerLookup(final TrackerFactoryCall factory, final String value) {
        super(factory.context);
        this.factory = factory;
        this.trackingId = value;
    }

    @Override
    public final Tracker getTracker() {
        // Nothing is stored in a field; each call asks GoogleAnalytics for the tracker again,
        // using the factory's context and the id.
        return GoogleAnalytics.getInstance(factory.context).getTracker(trackingId);
    }

    private final TrackerFactoryCall factory;
    private final String trackingId;
}
