/*
 * Forwards lifecycle callbacks to a HeartbeatListener. a() prepares the session, and f() releases
 * the session and then its resources. Starting and stopping the heartbeat is split by API level:
 * c() and d() act only on SDK 23 and below, and b() and e() only above 23, so on any device just
 * one method of each pair does anything.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.arch.lifecycle.DefaultLifecycleObserver;

import com.google.android.exoplayer2.util.Util;

public class HeartbeatLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public final void a() {
        listener.prepareSession();
    }

    @Override
    public final void c() {
        if (Util.SDK_INT <= 23) {
            listener.startHeartbeat();
        }
    }

    @Override
    public final void b() {
        if (Util.SDK_INT > 23) {
            listener.startHeartbeat();
        }
    }

    @Override
    public final void d() {
        if (Util.SDK_INT <= 23) {
            listener.stopHeartbeat();
        }
    }

    @Override
    public final void e() {
        if (Util.SDK_INT > 23) {
            listener.stopHeartbeat();
        }
    }

    @Override
    public final void f() {
        listener.releaseSession();
        listener.releaseResources();
    }

    /**
     * Set once in the constructor and called by every callback without a null check, so it must be
     * non-null.
     */
    public final HeartbeatListener listener;

    public HeartbeatLifecycleObserver(HeartbeatListener listener) {
        this.listener = listener;
    }

    public interface HeartbeatListener {
        void prepareSession();
        void releaseSession();
        void releaseResources();
        void startHeartbeat();
        void stopHeartbeat();
    }

}
