/*
 * Turns lifecycle callbacks into onActive and onInactive calls for a listener, choosing the
 * callbacks by API level. Above API 23, b reports active and e reports inactive; at 23 and below,
 * c and d do. This matches the split at API level M in ActivityLifecycleCallbacksImp.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.arch.lifecycle.DefaultLifecycleObserver;

import com.google.android.exoplayer2.util.Util;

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
    public final void b() {
        if (Util.SDK_INT > 23)
            listener.onActive();
    }

    @Override
    public final void c() {
        if (Util.SDK_INT <= 23)
            listener.onActive();
    }

    @Override
    public final void d() {
        if (Util.SDK_INT <= 23)
            listener.onInactive();
    }

    @Override
    public final void e() {
        if (Util.SDK_INT > 23)
            listener.onInactive();
    }
}
