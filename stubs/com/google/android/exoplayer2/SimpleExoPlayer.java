// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (no registry serves ExoPlayer 2.9). It renders and
// decodes nothing. It keeps the player state machine (IDLE, BUFFERING, READY, ENDED), the play flag,
// repeat mode, speed and volume, and a position that advances with the clock at the set speed while
// playing. prepare() loads the media source's manifest (or opens the file) on a worker thread:
// success makes the player READY with the duration read from it, a load failure reports a source
// ExoPlaybackException. Media whose manifest carries DRM init data becomes READY only once the DRM
// session manager has the licence server's answer; a refused or failed request, or no session
// manager, reports a renderer ExoPlaybackException carrying the error, as ExoPlayer's renderers do.
// Listener callbacks are delivered on the looper the player was made on.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Decodes and renders nothing: the position is the last base plus the clock time since, scaled by
 * speed, while playing and READY. Where ExoPlayer checks DRM inside its renderers, prepare() here
 * asks the session manager for keys once, on a daemon loader thread, and only then turns READY.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private long durationMs = C.TIME_UNSET;
    private long basePositionMs;
    private long baseRealtimeMs;
    private MediaSource mediaSource;
    private int prepareGeneration;
    private boolean released;
    private final Runnable endOfMedia = this::onEndOfMedia;

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
            BandwidthMeter bandwidthMeter) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.drmSessionManager = drmSessionManager;
        this.baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        rebase();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Only stored; ExoPlayer also informs listeners through onRepeatModeChanged, which this
        // listener type lacks.
        this.repeatMode = repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        if (durationMs != C.TIME_UNSET && positionMs > durationMs) {
            positionMs = durationMs;
        }
        basePositionMs = Math.max(0, positionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED) {
            playbackState = STATE_READY;
            notifyState();
        }
        scheduleEnd();
        if (playbackState != STATE_IDLE) {
            post(EventListener::onSeekProcessed);
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackParameters == null) {
            playbackParameters = PlaybackParameters.DEFAULT;
        }
        rebase();
        this.playbackParameters = playbackParameters;
        scheduleEnd();
        PlaybackParameters params = playbackParameters;
        post(l -> l.onPlaybackParametersChanged(params));
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setVolume(float audioVolume) {
        this.volume = Math.max(0f, Math.min(1f, audioVolume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored here, whereas ExoPlayer uses it to drop the previous timeline,
     * manifest and track selections.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        handler.removeCallbacks(endOfMedia);
        if (resetPosition) {
            basePositionMs = 0;
        }
        baseRealtimeMs = SystemClock.elapsedRealtime();
        this.mediaSource = mediaSource;
        this.durationMs = C.TIME_UNSET;
        final int generation = ++prepareGeneration;
        playbackState = STATE_BUFFERING;
        notifyState();
        Thread loader = new Thread(() -> {
            long duration;
            try {
                duration = mediaSource instanceof BaseMediaSource
                        ? ((BaseMediaSource) mediaSource).load() : C.TIME_UNSET;
            } catch (IOException e) {
                handler.post(() -> onLoadFailed(generation, ExoPlaybackException.createForSource(e)));
                return;
            }
            DrmInitData drmInitData = mediaSource instanceof BaseMediaSource
                    ? ((BaseMediaSource) mediaSource).getDrmInitData() : null;
            if (drmInitData != null) {
                try {
                    if (drmSessionManager == null) {
                        throw new IllegalStateException("Media requires a DrmSessionManager");
                    }
                    drmSessionManager.requestKeys(drmInitData);
                } catch (Exception e) {
                    handler.post(() -> onLoadFailed(generation, ExoPlaybackException.createForRenderer(e)));
                    return;
                }
            }
            handler.post(() -> onLoaded(generation, duration));
        }, "StandInExoPlayerLoader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(int generation, long duration) {
        if (released || generation != prepareGeneration) {
            return;
        }
        durationMs = duration;
        if (durationMs != C.TIME_UNSET && basePositionMs > durationMs) {
            basePositionMs = durationMs;
        }
        baseRealtimeMs = SystemClock.elapsedRealtime();
        playbackState = STATE_READY;
        notifyState();
        scheduleEnd();
    }

    private void onLoadFailed(int generation, ExoPlaybackException exception) {
        if (released || generation != prepareGeneration) {
            return;
        }
        playbackState = STATE_IDLE;
        for (EventListener l : listeners) {
            l.onPlayerError(exception);
        }
        notifyState();
    }

    private void onEndOfMedia() {
        if (released || playbackState != STATE_READY || durationMs == C.TIME_UNSET) {
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            basePositionMs = 0;
            baseRealtimeMs = SystemClock.elapsedRealtime();
            scheduleEnd();
            return;
        }
        basePositionMs = durationMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        playbackState = STATE_ENDED;
        notifyState();
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        rebase();
        playbackState = STATE_IDLE;
        mediaSource = null;
        listeners.clear();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /**
     * Taken from the clock rather than any decoder: base 1000 ms, 2000 ms elapsed and speed 1.5
     * give 4000 ms while advancing, capped at the duration.
     */
    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (isAdvancing()) {
            position += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * playbackParameters.speed);
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    private boolean isAdvancing() {
        return !released && playWhenReady && playbackState == STATE_READY;
    }

    private void rebase() {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (isAdvancing() && durationMs != C.TIME_UNSET) {
            long remaining = (long) Math.ceil((durationMs - basePositionMs) / playbackParameters.speed);
            handler.postDelayed(endOfMedia, Math.max(0, remaining));
        }
    }

    private void notifyState() {
        boolean pwr = playWhenReady;
        int state = playbackState;
        post(l -> l.onPlayerStateChanged(pwr, state));
    }

    private interface Event {
        void send(EventListener listener);
    }

    private void post(Event event) {
        handler.post(() -> {
            if (released) {
                return;
            }
            for (EventListener l : listeners) {
                event.send(l);
            }
        });
    }
}
