/*
 * One-argument function that sends a screen view for the stored Fragment using that activity's
 * package ScreenNameCache and its EasyTracker instance.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.analytics.tracking.android.EasyTracker;

import scala.ar;
import scala.e.w;

public final class ScreenViewCallback extends scala.e.f implements ar
{
    private final Fragment fragment;

    public ScreenViewCallback(Fragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object v1)
    {
        // The argument must be a FragmentActivity or this cast throws ClassCastException.
        FragmentActivity activity = (FragmentActivity)v1;
        ScreenNameCache names = CacheRegistry.MODULE$.forContext(activity);
        ScreenViewSender.sendAppView(EasyTracker.getInstance(activity), names.nameFor(fragment));
        return w.a;
    }
}
