/*
 * Contract for Activity start/stop and Fragment screen-view events. TrackerProvider is for
 * forwarders that expose their target. EasyTrackerSink is the default: it passes Activity events
 * to the EasyTracker for that Activity and Fragment views to a ScreenViewCallback.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;

import scala.ae;

/**
 * GoogleAnalyticsのトラッキング動作を表すインタフェース。
 */
public interface TrackingSink
{
    void activityStart(Activity activity);

    void activityStop(Activity activity);

    void sendScreenView(Fragment fragment);

    public static interface TrackerProvider extends TrackingSink
    {
        TrackingSink getDelegate();
    }

    /**
     * {@code TrackingSink} のデフォルト実装。{@code EasyTracker} を用いて動作する。
     */
    public final class EasyTrackerSink implements TrackingSink
    {
        public static EasyTrackerSink MODULE$;

        static
        {
            new EasyTrackerSink();
        }

        // 初期化（処理なし）

        public EasyTrackerSink()
        {
            // The constructor is public, so each extra instance created overwrites MODULE$.
            MODULE$ = this;
        }

        // メソッド

        @Override
        public final void activityStart(Activity activity)
        {
            // The tracker is fetched from EasyTracker.getInstance with the Activity as its Context
            // on each call; none is stored.
            EasyTracker.getInstance(activity).activityStart(activity);
        }

        @Override
        public final void activityStop(Activity activity)
        {
            EasyTracker.getInstance(activity).activityStop(activity);
        }

        @Override
        public final void sendScreenView(Fragment fragment)
        {
            // The host activity goes to ae.a and the callback to g on its result; getActivity()
            // returns null when the Fragment is not attached.
            ae.a(fragment.getActivity()).g(new ScreenViewCallback(fragment));
        }
    }
}
