// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker), which no
// Maven repository serves. A tracker for one tracking id; a sent hit goes to the log, not to a
// server.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(final String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(final Map<String, String> params) {
        Log.d("Tracker", trackingId + " " + params);
    }
}
