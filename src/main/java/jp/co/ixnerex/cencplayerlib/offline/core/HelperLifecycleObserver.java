package jp.co.ixnerex.cencplayerlib.offline.core;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.util.Util;

/**
 * Above SDK 23 only onStart and onStop reach the listener; at 23 or below only onResume and
 * onPause do. That gives one onActive and one onInactive per cycle.
 */
public class HelperLifecycleObserver implements DefaultLifecycleObserver {
    public interface ActivityStateListener {
        void onActive();
        void onInactive();
    }

    public final ActivityStateListener listener;

    public HelperLifecycleObserver(ActivityStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        if (Util.SDK_INT > 23)
            listener.onActive();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        if (Util.SDK_INT <= 23)
            listener.onActive();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        if (Util.SDK_INT <= 23)
            listener.onInactive();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        if (Util.SDK_INT > 23)
            listener.onInactive();
    }
}
