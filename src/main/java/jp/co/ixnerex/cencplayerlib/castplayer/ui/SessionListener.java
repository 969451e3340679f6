/*
 * Reacts to Cast session callbacks by reloading media on the owning fragment. Both start callbacks
 * and both resume callbacks go through restartPlayback, which moves heartbeat logging to SECONDARY
 * mode and then calls loadMedia. Every other callback shown here has an empty body.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.ui;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.BaseSessionListener;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController.LogMode;

/**
 * Reloads media on the receiver when a Cast session starts or resumes, or through the typed
 * onStarted / onResumed hooks. Failures, endings and suspension are ignored.
 */
final class SessionListener extends BaseSessionListener {

    /**
     * The fragment whose controller, player manager and loadMedia this listener drives.
     */
    final CastPlaybackFragment owner;

    SessionListener(final CastPlaybackFragment aOwner) {
        super();
        this.owner = aOwner;
    }

    /**
     * Whether the receiver starts playing follows the local player's isPlaying at the moment the
     * session event arrives.
     */
    private void restartPlayback(final CastSession aSession) {
        this.owner.controller.onStateChanged(LogMode.SECONDARY);
        this.owner.loadMedia(aSession, this.owner.playerManager.isPlaying());
    }

    @Override
    public final void onEnded(CastSession castSession, int i) {
        // does nothing
    }

    @Override
    public final void onStarted(CastSession castSession, String s) {
        this.restartPlayback(castSession);
    }

    @Override
    public final void onResumed(
            final CastSession castSession, final boolean b) {
        this.restartPlayback(castSession);
    }

    @Override
    public final void onSessionEnded(Session session, int i) {
        // does nothing
    }

    @Override
    public final void onSessionResumeFailed(Session session, int i) {
        // does nothing
    }

    @Override
    public final void onSessionResumed(Session session, boolean b) {
        // The cast holds because CastPlaybackFragment registers this listener for
        // CastSession.class only.
        this.restartPlayback((CastSession) session);
    }

    @Override
    public final void onSessionStartFailed(Session session, int i) {
        // does nothing
    }

    @Override
    public final void onSessionStarted(Session session, String s) {
        this.restartPlayback((CastSession) session);
    }
}
