/*
 * Builds the secondary trackers. It reads the secondary_ga_trackingIds string array, converts it
 * to a collection and maps TrackerFactoryCall over it, so each id becomes a GaTrackerLookup typed
 * as TrackingSink. MODULE$ holds the single instance set during static initialization.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.analytics.TrackingSink;

import scala.aj;
import scala.collection.immutable.p;

/** Factory for Google Analytics interface objects. */
public final class TrackerRegistry {
    private TrackerRegistry() {
        MODULE$ = this;
    }

    /** Create all secondary trackers. */
    public static scala.collection.immutable.o<TrackingSink> buildTrackers(final Context context) {
        final String[] trackingIds = context.getResources()
                .getStringArray(R.array.secondary_ga_trackingIds);
        // Every tracker built here shares the one factory and therefore the same context, so they
        // all resolve GoogleAnalytics against the caller's context.
        return aj.b((Object[]) trackingIds).o_().b(new TrackerFactoryCall(context), p.MODULE$.a());
    }

    public static TrackerRegistry MODULE$ = null;

    static {
        new TrackerRegistry();
    }
}
