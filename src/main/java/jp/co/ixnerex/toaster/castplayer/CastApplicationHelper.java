/*
 * Application subclass whose onCreate runs the parent CastApplication setup, initializes settings,
 * sets the download provider authority, registers lifecycle callbacks and then installs a
 * screen-tracking listener on the shared TrackingDispatcher. The tracker sinks come from
 * TrackerRegistry, with the EasyTracker sink passed through as well when the ga_trackingId string
 * is non-empty. The static castActive flag is written by CastPlayerActivity.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.content.Context;

import jp.co.ixnerex.cencplayerlib.castplayer.CastApplication;
import jp.co.ixnerex.cencplayerlib.offline.core.ActivityLifecycleCallbacksImp;
import jp.co.ixnerex.toaster.download.provider.DownloadContract;
import jp.co.ixnerex.toaster.misc.ScreenTrackingHooks;
import jp.co.ixnerex.toaster.misc.TrackerRegistry;
import jp.co.ixnerex.toolbox.analytics.TrackingDispatcher;
import jp.co.ixnerex.toolbox.analytics.TrackingSink;

import scala.collection.immutable.o;

public class CastApplicationHelper extends CastApplication {
    /** True while a CastPlayerActivity is open (set in its onCreate, cleared in finish). */
    public static boolean castActive;

    @Override
    public void onCreate() {
        super.onCreate();

        jp.co.ixnerex.toaster.settings.Settings.Initializer.init(this);

        // The authority comes from the download_provider_authorities string resource, so
        // DownloadContract is set before any later step in this method runs.
        DownloadContract.setAuthority(getString(jp.co.ixnerex.toaster.R.string.download_provider_authorities));

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImp());

        TrackerRegistry trackers = TrackerRegistry.MODULE$;
        Context context = getApplicationContext();
        String trackingId = getString(jp.co.ixnerex.toaster.R.string.ga_trackingId);
        o sinks;
        // the extra sink is only added when a tracking id is configured
        if (trackingId == null || "".equals(trackingId)) {
            sinks = TrackerRegistry.buildTrackers(context);
        } else {
            TrackingSink.EasyTrackerSink defaultSink = TrackingSink.EasyTrackerSink.MODULE$;
            sinks = TrackerRegistry.buildTrackers(context).a(defaultSink);
        }
        // Plain field assignment on the dispatcher singleton, so it replaces whatever delegate was
        // set before.
        TrackingDispatcher.MODULE$.delegate = new ScreenTrackingHooks.ScreenTrackingListener(sinks);
    }
}
