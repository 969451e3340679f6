/*
 * Static helpers that a trackable Fragment calls from its own lifecycle methods. setVisibleHint
 * and resumeFragment run the Fragment's hook and then call onShow when it is visible, and
 * trackScreen routes a screen view through TrackingDispatcher.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.support.v4.app.Fragment;

/**
 * {@code TrackingDispatcher} を介して {@code Fragment} の可視状態に応じたヘルパーメソッドを提供する。
 */
public abstract class FragmentTrackingHelper
{
    public static void trackScreen(FragmentTrackable fragment)
    {
        TrackingDispatcher.MODULE$.sendScreenView((Fragment)fragment);
    }

    public static void setVisibleHint(FragmentTrackable instance, boolean hint)
    {
        // The old hint is read before setUserVisibleHint2 runs, so a change from hidden to visible
        // can be detected.
        final boolean hintOld = ((Fragment)instance).getUserVisibleHint();
        instance.setUserVisibleHint2(hint);
        // Only a false-to-true change while resumed fires here; e.g. true over true, or before
        // resume, does nothing.
        final boolean existsAndResumed = hint && !hintOld && ((Fragment)instance).isResumed();
        if (existsAndResumed)
        {
            instance.onShow();
        }
    }

    public static void resumeFragment(FragmentTrackable instance)
    {
        instance.onResume2();
        // 可視状態の場合のみ onShow を呼ぶ。
        final boolean hintToTrack = ((Fragment)instance).getUserVisibleHint();
        if (hintToTrack)
        {
            instance.onShow();
        }
    }
}
