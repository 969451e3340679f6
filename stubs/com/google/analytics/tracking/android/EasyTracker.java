// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.EasyTracker): the
// process-wide tracker that records an appview hit, named after the activity class, when an
// activity starts.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
    private static EasyTracker instance;

    private EasyTracker() {
        super(null);
    }

    public static synchronized EasyTracker getInstance(final Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(final Activity activity) {
        send(MapBuilder.createAppView().set("&cd", activity.getClass().getCanonicalName()).build());
    }

    public void activityStop(final Activity activity) {
    }
}
