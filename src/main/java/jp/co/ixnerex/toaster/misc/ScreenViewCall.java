/*
 * Wraps one Fragment and, when applied to a TrackingSink, calls sendScreenView on that sink with
 * it. ScreenTrackingListener.sendScreenView builds one and passes it to its listeners.
 */
package jp.co.ixnerex.toaster.misc;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.analytics.TrackingSink;

import scala.ar;
import scala.e.w;

/** Forwards a screen view to a tracking sink. */
public final class ScreenViewCall extends scala.e.f implements ar {
    private final Fragment fragment;

    public ScreenViewCall(final Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(final Object sink) {
        ((TrackingSink) sink).sendScreenView(fragment);
        return w.a;
    }
}
