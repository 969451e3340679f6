/*
 * Process-wide entry point for tracking. Each lifecycle and screen-view call is forwarded to the
 * TrackingSink in delegate, which starts as the EasyTrackerSink singleton. Because getDelegate is
 * read on every call, assigning another sink to the public field redirects all later calls from
 * the helpers.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * トラッキングをおこなう委譲クラス。
 */
public final class TrackingDispatcher implements TrackingSink.TrackerProvider
{
    public static TrackingDispatcher MODULE$;

    public TrackingSink delegate; // = EasyTrackerSink

    // 初期化

    private TrackingDispatcher()
    {
        MODULE$ = this;
        // Reading EasyTrackerSink.MODULE$ runs that class's static initializer first, so the
        // default sink already exists here.
        delegate = TrackingSink.EasyTrackerSink.MODULE$;
    }

    static
    {
        new TrackingDispatcher();
    }

    // メソッド

    @Override
    public final TrackingSink getDelegate()
    {
        return delegate;
    }

    @Override
    public final void activityStart(Activity activity)
    {
        getDelegate().activityStart(activity);
    }

    @Override
    public final void activityStop(Activity activity)
    {
        getDelegate().activityStop(activity);
    }

    @Override
    public final void sendScreenView(Fragment fragment)
    {
        getDelegate().sendScreenView(fragment);
    }
}
