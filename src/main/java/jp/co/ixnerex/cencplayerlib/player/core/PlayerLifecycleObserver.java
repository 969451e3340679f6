/*
 * Pauses and resumes a PlayerControl in step with lifecycle callbacks, chosen by API level. c()
 * and d() act only on SDK 23 and below, and b() and e() only above 23. Resuming is attempted only
 * when canResume() returns true, while pausing is unconditional.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.arch.lifecycle.DefaultLifecycleObserver;

import com.google.android.exoplayer2.util.Util;

public class PlayerLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public final void c() {
        if (Util.SDK_INT <= 23 && player.canResume()) {
            player.resumePlayback();
        }
    }

    @Override
    public final void b() {
        if (Util.SDK_INT > 23 && player.canResume()) {
            player.resumePlayback();
        }
    }

    @Override
    public final void d() {
        if (Util.SDK_INT <= 23) {
            player.pausePlayback();
        }
    }

    @Override
    public final void e() {
        if (Util.SDK_INT > 23) {
            player.pausePlayback();
        }
    }

    // プライベート空間------------------------------------------------------------------------------

    private final PlayerControl player;

    /**
     * The player is called by every callback without a null check, so it must be non-null.
     */
    public PlayerLifecycleObserver(PlayerControl player) {
        this.player = player;
    }

    public interface PlayerControl {
        void pausePlayback();
        void resumePlayback();
        boolean canResume();
    }

}
