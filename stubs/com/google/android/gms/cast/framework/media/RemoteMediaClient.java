// Stand-in for the Cast framework's RemoteMediaClient (not served for the support library): the
// media player of the stand-in receiver. It takes what it is loaded with (media info, autoplay,
// start position) and goes BUFFERING. On a worker thread it reads the content with the stand-in
// ExoPlayer media source of its content type; when that carries DRM init data it POSTs the key
// request to the licence URL of the custom data ("laURL", scheme from "laType") through the
// stand-in DefaultDrmSessionManager and HttpMediaDrmCallback. Then it goes PLAYING or PAUSED; a
// load failure, a refused or failed key request or no licence URL ends in IDLE with
// IDLE_REASON_ERROR. It keeps a position that advances with the clock while playing (up to the
// stream duration, then IDLE/FINISHED), and tells registered callbacks of every status change and
// progress listeners of the position, on the main looper.
package com.google.android.gms.cast.framework.media;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RemoteMediaClient {

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    /**
     * Only onStatusUpdated exists and is called in this stub; Cast's Callback also has methods for
     * metadata, queue and preload updates, among others.
     */
    public abstract static class Callback {
        public void onStatusUpdated() {}
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long basePosition;
    private long baseRealtime;
    private boolean attached = true;
    private final Runnable progressTick = this::onProgressTick;

    public RemoteMediaClient() {
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        if (!attached) {
            return result(new Status(2100, "not connected"));
        }
        this.mediaInfo = mediaInfo;
        this.basePosition = Math.max(0, options.getPlayPosition());
        this.baseRealtime = SystemClock.elapsedRealtime();
        this.idleReason = MediaStatus.IDLE_REASON_NONE;
        setState(MediaStatus.PLAYER_STATE_BUFFERING);
        final boolean autoplay = options.getAutoplay();
        Thread loader = new Thread(() -> {
            boolean playable = readyToPlay(mediaInfo);
            handler.post(() -> {
                if (this.mediaInfo != mediaInfo || !attached) {
                    return;
                }
                if (playable) {
                    setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
                } else {
                    idleReason = MediaStatus.IDLE_REASON_ERROR;
                    setState(MediaStatus.PLAYER_STATE_IDLE);
                }
            });
        }, "StandInCastReceiver");
        loader.setDaemon(true);
        loader.start();
        // Success is returned before the content has been read, so a later load failure shows only
        // as IDLE with IDLE_REASON_ERROR through the callbacks; Cast's client completes this
        // result only when the receiver answers the load.
        return result(Status.RESULT_SUCCESS);
    }

    /** Reads the content and, for protected content, gets the licence server's answer. */
    private static boolean readyToPlay(MediaInfo mediaInfo) {
        DefaultHttpDataSourceFactory data = new DefaultHttpDataSourceFactory("CastReceiver");
        Uri uri = Uri.parse(mediaInfo.getContentId());
        BaseMediaSource source;
        switch (mediaInfo.getContentType()) {
            case "application/dash+xml":
                source = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(data), data).createMediaSource(uri);
                break;
            case "application/vnd.apple.mpegurl":
                source = new HlsMediaSource.Factory(data).createMediaSource(uri);
                break;
            case "application/vnd.ms-sstr+xml":
                source = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(data), data).createMediaSource(uri);
                break;
            default:
                source = new ExtractorMediaSource.Factory(data).createMediaSource(uri);
                break;
        }
        try {
            source.load();
            DrmInitData drmInitData = source.getDrmInitData();
            if (drmInitData == null) {
                return true;
            }
            JSONObject customData = mediaInfo.getCustomData();
            String licenseUrl = customData == null ? "" : customData.optString("laURL");
            String type = customData == null ? "" : customData.optString("laType");
            UUID scheme = "widevine".equals(type) ? C.WIDEVINE_UUID : "playready".equals(type) ? C.PLAYREADY_UUID : C.UUID_NIL;
            if (licenseUrl.isEmpty()) {
                return false;
            }
            // The player's session manager: it finds the scheme's data and POSTs it to the server.
            new DefaultDrmSessionManager<>(scheme, FrameworkMediaDrm.newInstance(scheme),
                    new HttpMediaDrmCallback(licenseUrl, data), null).requestKeys(drmInitData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public PendingResult<MediaChannelResult> play() {
        return control(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause() {
        return control(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> stop() {
        if (mediaInfo == null) {
            return result(new Status(2100, "no media"));
        }
        idleReason = MediaStatus.IDLE_REASON_CANCELED;
        setState(MediaStatus.PLAYER_STATE_IDLE);
        return result(Status.RESULT_SUCCESS);
    }

    private PendingResult<MediaChannelResult> control(int state) {
        if (mediaInfo == null || playerState == MediaStatus.PLAYER_STATE_IDLE) {
            return result(new Status(2100, "no media"));
        }
        setState(state);
        return result(Status.RESULT_SUCCESS);
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        progressListeners.put(listener, periodMs);
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, minPeriod());
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
        if (progressListeners.isEmpty()) {
            handler.removeCallbacks(progressTick);
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /**
     * Always false in this stub; Cast's client reports true while the receiver plays an ad break.
     */
    public boolean isPlayingAd() {
        return false;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? MediaInfo.UNKNOWN_DURATION : mediaInfo.getStreamDuration();
    }

    public long getApproximateStreamPosition() {
        long position = basePosition;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - baseRealtime;
        }
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** The session ended: the receiver's player stops and no more updates are sent. */
    public void detach() {
        attached = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void setState(int state) {
        basePosition = getApproximateStreamPosition();
        baseRealtime = SystemClock.elapsedRealtime();
        playerState = state;
        notifyStatus();
    }

    private void notifyStatus() {
        handler.post(() -> {
            if (!attached) return;
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onStatusUpdated();
            }
        });
    }

    private long minPeriod() {
        long min = Long.MAX_VALUE;
        for (long p : progressListeners.values()) min = Math.min(min, p);
        return Math.max(1, min);
    }

    private void onProgressTick() {
        if (!attached || progressListeners.isEmpty()) return;
        long duration = getStreamDuration();
        long position = getApproximateStreamPosition();
        // This stub ends playback itself once the clock-based position reaches the duration given
        // in the media info, so content with an unknown or zero duration never finishes; Cast's
        // client learns of the end from the receiver's status.
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && duration > 0 && position >= duration) {
            idleReason = MediaStatus.IDLE_REASON_FINISHED;
            setState(MediaStatus.PLAYER_STATE_IDLE);
        }
        for (ProgressListener l : new ArrayList<>(progressListeners.keySet())) {
            l.onProgressUpdated(position, Math.max(0, duration));
        }
        handler.postDelayed(progressTick, minPeriod());
    }

    private static PendingResult<MediaChannelResult> result(final Status status) {
        return new PendingResult<>(new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                // Always null here; Cast's result carries the receiver's custom data when the
                // receiver sends some.
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
