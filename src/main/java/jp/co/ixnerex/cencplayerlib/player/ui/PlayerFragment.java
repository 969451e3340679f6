/*
 * Hosts a media player screen that reads a movie, a resume position and app parameters from the
 * launching intent or from saved state. It builds an ExoPlayer-backed PlayerManager, with an
 * optional DRM session, and prepares a DASH, SmoothStreaming, HLS or plain extractor source for
 * the movie's URI. The fragment implements the callbacks of the two lifecycle observers it
 * registers in onViewCreated: player build and release, and heartbeat session setup and teardown.
 * Player events are forwarded to a HeartbeatLogController that records buffering, play, pause,
 * seek and rate changes. The movie, resumePosition and playWhenReady fields carry playback state
 * from one player instance to the next, and resumePlayback clears the movie and position once it
 * has used them.
 */
package jp.co.ixnerex.cencplayerlib.player.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.player.R;
import jp.co.ixnerex.cencplayerlib.player.core.ContentSource;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLifecycleObserver;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig2;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerLifecycleObserver;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerListener;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerManager;
import jp.co.ixnerex.cencplayerlib.player.logger.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFragment extends Fragment implements PlayerControlView.VisibilityListener, HeartbeatLifecycleObserver.HeartbeatListener, PlayerLifecycleObserver.PlayerControl {

    /**
     * One cookie manager is shared by every instance of this fragment; onViewCreated installs it
     * as the process-wide default CookieHandler, which HttpURLConnection-based requests consult.
     */
    private static final CookieManager cookieManager = new CookieManager();

    protected PlayerView playerView;
    View progressView;
    /**
     * Created in onViewCreated; resumePlayback calls applySpeed on it without a null check, so a
     * player can only be built after the view exists.
     */
    private RateControl rateControl;
    public PlayerListener listener;
    final protected String tag = "PlayerEventListener";
    /**
     * Set true when state comes from a saved instance, or when startHeartbeat adopts the heartbeat
     * config from playerParams; startHeartbeat uses it to decide controller.enabled and then
     * clears it.
     */
    protected boolean restored = false;
    public PlayerManager playerManager;
    protected PlayerConfig playerParams;
    protected MovieInfo movie;
    /**
     * The intent default is 0 and resetPlaybackState sets C.TIME_UNSET; resumePlayback skips the
     * seek and resets the position on prepare only when the value is -1.
     */
    protected long resumePosition;
    protected boolean playWhenReady;
    protected boolean playbackEnded;
    protected int resizeMode;
    /**
     * Assigned by prepareSession; the heartbeat methods and the player event listener dereference
     * it without null checks, so prepareSession has to run before any of them.
     */
    public HeartbeatLogController controller = null;

    static {
        // With ACCEPT_ORIGINAL_SERVER, a cookie is stored only when its domain matches the host
        // that sent it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * With no listener attached, playback is always allowed; otherwise the listener's
     * onMovieChanged decides, and it can receive a null movie.
     */
    private boolean canPlay(MovieInfo movie) {
        if (listener != null) {
            return listener.onMovieChanged(movie);
        }
        return true;
    }

    /**
     * Called at the start of startFromIntent and at the end of resumePlayback, so a later resume
     * with no new movie and no saveState prepares no media.
     */
    private void resetPlaybackState() {
        movie = null;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Takes a snapshot from the live player so the next resumePlayback can rebuild at the same
     * point; it needs a non-null playerManager and is called by pausePlayback before release and
     * by onSeekProcessed after an error.
     */
    final void saveState() {
        resumePosition = playerManager.getPosition();
        movie = playerManager.config.movie;
        playWhenReady = playerManager.isPlaying();
    }

    /**
     * Reads the default shared preferences and falls back to resource defaults; the resize mode is
     * stored as a string and parsed, so a non-numeric value throws NumberFormatException. Runs in
     * onViewCreated and onResume, and each run overwrites playWhenReady.
     */
    private void loadPreferences() {
        Context context = getContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String key_playback_when_ready = this.getString(R.string.pref_key_playback_when_ready);
        boolean default_playback_when_ready = this.getResources().getBoolean(R.bool.setting_auto_play_when_ready_default);
        playWhenReady = pref.getBoolean(key_playback_when_ready, default_playback_when_ready);
        String key_resize_mode = this.getString(R.string.pref_key_resize_mode);
        String default_resize_mode = this.getString(R.string.setting_resize_mode_default);
        resizeMode = Integer.parseInt(pref.getString(key_resize_mode, default_resize_mode));
    }

    /**
     * Overridable factory that asks HeartbeatLogController.getInstance for a controller using the
     * application context, so the fragment must be attached to an activity.
     */
    protected HeartbeatLogController createController() {
        return HeartbeatLogController.getInstance(this.getActivity().getApplicationContext());
    }

    /**
     * On a call with playerParams set, a controller without a config adopts playerParams.heartbeat
     * and marks restored, while a controller that already has a config clears restored. With no
     * playerParams, restored keeps its value, for example true after a state restore. The
     * LogManager is built at most once, only when a config with a non-empty heartbeat URL exists.
     * The pool is flushed on every call, and restored is always false on return.
     */
    @Override
    public void startHeartbeat() {
        // 設定を伝達
        if (this.playerParams != null) {
            if (this.controller.config == null) {
                this.controller.config = this.playerParams.heartbeat;
                this.restored = true;
            } else {
                this.restored = false;
            }
        }
        // enabled is the inverse of restored: a fresh controller that just adopted its config is
        // left disabled for this call, and clearNotify below is skipped.
        this.controller.enabled = !this.restored;
        // LogManager 本体を生成
        if (this.controller.logger == null) {
            try {
                // If the URL is empty or there is no config, logger stays null and the next call
                // tries again.
                if (this.controller.config != null && !TextUtils.isEmpty(this.controller.config.heartbeatUrl)) {
                    this.controller.logger = new LogManager(this.controller.context);
                    JSONObject json = new JSONObject();
                    // The interval is configured in seconds and converted here, for example 30
                    // becomes 30000 milliseconds; the other entries are fixed values.
                    json.put("DefaultIntervalMilliseconds", this.controller.config.heartbeatInterval * 1000)
                            .put("FlushPoolCount", this.controller.config.flushPoolCount)
                            .put("URL", this.controller.config.heartbeatUrl)
                            .put("MaxSendCountPerPost", 1)
                            .put("logDays", 1)
                            .put("Account", "user")
                            .put("Password", "password")
                            .put("logToDB", false)
                            .put("logToOS", true)
                            .put("TimeoutSeconds", 1);
                    String setting = json.toString();
                    this.controller.logger.saveSettings(setting);
                    // The controller becomes the logger's listener, so logger notifications reach
                    // the same object that owns the config.
                    this.controller.logger.listener = this.controller;
                    if (this.controller.enabled) {
                        this.controller.logger.clearNotify();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when no logger could be built.
        this.controller.flush();
        this.restored = false;
    }

    /**
     * speedIndex tracks where speed sits in speedValues so the up and down buttons can walk that
     * list; the dialog uses a separately loaded and reversed selector list, and a pick from it
     * re-locates the value in speedValues.
     */
    public final class RateControl {
        float speed;
        private int speedIndex = 0;
        /**
         * This initializer runs during construction and reads the outer fragment's resources, so
         * RateControl can only be built while the fragment is attached.
         */
        private Float[] speedValues = loadSpeedValues(R.array.playback_speed_values, false);
        private TextView speedText;
        private View rootView;

        /**
         * Compares boxed Float values by equals, so only an exact match counts; for example, 1.25f
         * in a list without it gives -1.
         */
        private int findIndex(Float[] source, float target) {
            return Math.max(Arrays.asList(source).indexOf(target), -1);
        }

        private void updateLabel() {
            // One decimal place with a fixed locale, so the separator is always a dot; 0.75 shows
            // as "0.8".
            String str = String.format(Locale.JAPAN, "%.1f", speed);
            this.speedText.setText(str);
        }

        /**
         * If the default speed string is not in the list, speedIndex starts at -1, and the first
         * step up lands on index 0.
         */
        RateControl(View rateView) {
            // local vals init
            speed = Float.parseFloat(PlayerFragment.this.getString(R.string.playback_speed_default));
            speedIndex = findIndex(speedValues, speed);
            // construct ui
            this.rootView = rateView;
            // Any failure while wiring the buttons or the label, such as a missing child view,
            // hides the whole rate control.
            try {
                rateView.findViewById(R.id.rate_up).setOnClickListener(v -> stepSpeedFromClick(1, v));
                rateView.findViewById(R.id.rate_down).setOnClickListener(v -> stepSpeedFromClick(-1, v));
                speedText = rateView.findViewById(R.id.rate_indicator);
                speedText.setOnClickListener(createSelectorListener());
                updateLabel();
            } catch (Exception e) {
                rateView.setVisibility(View.GONE);
                return;
            }
        }

        /**
         * Applies whatever stepSpeed returns, which at either end of the list is the unchanged
         * speed.
         */
        private void stepSpeedFromClick(int step, View v) {
            float retValue = stepSpeed(step);
            applySpeed(retValue);
        }

        /**
         * strList and values are parallel arrays; the current speed is preselected, and when it is
         * absent from values (-1) nothing is checked.
         */
        private void showSpeedDialog(ArrayList strList, Float[] values, View v) {
            new AlertDialog.Builder(PlayerFragment.this.getActivity())
                    .setTitle(R.string.playback_speed_dialog_title)
                    .setSingleChoiceItems(
                            (CharSequence[]) strList.toArray(new String[0]),
                            findIndex(values, speed),
                            (dialog, which) -> onSpeedSelected(values, dialog, which))
                    .show();
        }

        /**
         * which indexes the reversed selector values; setSpeedValue then finds the same value in
         * speedValues so the step buttons continue from there.
         */
        private void onSpeedSelected(Float[] values, DialogInterface dialog, int which) {
            float newValue = setSpeedValue(values[which]);
            applySpeed(newValue);
            dialog.dismiss();
        }

        /**
         * A missing entry becomes 1.0f; recycle returns the TypedArray to the resource pool, so it
         * must follow the loop and the array must not be used afterwards.
         */
        private Float[] loadSpeedValues(int resId, boolean reverse) {
            TypedArray taa = PlayerFragment.this.getResources().obtainTypedArray(resId);
            ArrayList<Float> rates = new ArrayList<Float>();
            for (int i = 0; i < taa.length(); ++i) {
                Float value = taa.getFloat(i, 1.0f);
                rates.add(value);
            }
            taa.recycle();
            if (reverse) {
                Collections.reverse(rates);
            }
            return (Float[]) rates.toArray(new Float[0]);
        }

        /**
         * The speed is taken even when the value is absent from speedValues, in which case
         * speedIndex becomes -1.
         */
        private float setSpeedValue(float value) {
            try {
                speedIndex = findIndex(speedValues, value);
                speed = value;
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            return speed;
        }

        // 範囲外なら位置を戻す
        private float stepSpeed(int delta) {
            try {
                // Example with five values: at index 4 with delta +1, index 5 throws, the index
                // goes back to 4 and the old speed is returned; from -1 with delta -1 it goes back
                // to -1 the same way.
                int newIdx = speedIndex + delta;
                speedIndex = newIdx;
                speed = speedValues[newIdx];
            } catch (ArrayIndexOutOfBoundsException e) {
                speedIndex -= delta;
            }
            return speed;
        }

        /**
         * Labels are formatted once, when the control is built, from each selector value through
         * the playback_speed_text format string.
         */
        private View.OnClickListener createSelectorListener() {
            Float[] values = loadSpeedValues(R.array.playback_speed_selector_values, true);
            ArrayList<String> strList = new ArrayList<>();
            for (Float v : values) {
                strList.add(PlayerFragment.this.getString(R.string.playback_speed_text, v));
            }
            return v -> showSpeedDialog(strList, values, v);
        }

        // 再生速度を適用
        final void applySpeed(float newValue) {
            // Before a player exists the speed is neither applied nor shown on the label, though
            // callers have already changed the speed field.
            if (PlayerFragment.this.playerManager == null) {
                return;
            }
            PlayerFragment.this.playerManager.setSpeed(newValue);
            // Audio is muted only above double speed: 2.5 is muted, 2.0 is not.
            PlayerFragment.this.playerManager.setMuted(newValue > 2);
            this.updateLabel();
        }

        public final void setVisibility(int visibility) {
            rootView.setVisibility(visibility);
        }
    }

    /**
     * pausePlayback first snapshots and releases any current player; the snapshot is then
     * discarded and replaced by the intent extras, with the position defaulting to 0. A new player
     * is built only if the listener allows the movie.
     */
    public final void startFromIntent(Intent intent) {
        this.pausePlayback();
        this.resetPlaybackState();
        this.movie = intent.getParcelableExtra("movie");
        this.resumePosition = intent.getLongExtra("position", 0);
        this.playerParams = (PlayerConfig) intent.getSerializableExtra("app_params");
        boolean canResume = this.canResume();
        if (canResume) {
            this.resumePlayback();
        }
    }

    /**
     * Keeps an existing movie and only replaces movie.mediaUrl with the URI string before
     * starting.
     */
    public final void playUri(Uri uri) {
        if (this.movie == null) {
            this.movie = new MovieInfo();
        }
        this.movie.mediaUrl = uri.toString();
        // The old manager is released without saveState, so the new player uses whatever
        // resumePosition and playWhenReady the fields hold.
        if (this.playerManager != null) {
            this.playerManager.release();
        }
        this.resumePlayback();
    }

    /**
     * Builds a new PlayerManager each call, and then prepares media only if a movie is set. If
     * building fails, the error is logged, playerManager keeps its earlier value and no media is
     * prepared.
     */
    @Override
    public void resumePlayback() {
        // Everything up to binding the view runs inside this try; on failure the method returns
        // early, skipping the speed apply and the state reset below.
        try {
            Application application = this.getActivity().getApplication();
            PlayerConfig2 config = new PlayerConfig2(application);
            config.userAgent = Util.getUserAgent(getActivity(), getContext().getPackageName());
            MovieInfo currentMovie = this.movie;
            if (currentMovie != null) {
                config.movie = currentMovie;
            }
            // 範囲外の値は既定値のまま
            int bitrate = currentMovie != null ? currentMovie.maxInitialBitrate : 0;
            // For example, a bitrate of 500 is ignored and the config keeps its own default.
            if (bitrate >= 1000 && bitrate <= 1000000000) {
                config.bitrate = bitrate;
            }
            int maxDurationMs = currentMovie != null ? currentMovie.maxDurationForQualityDecreaseMs : 0;
            // Both quality-switch durations must lie between 1 and 60 seconds; 90000 is ignored.
            if (maxDurationMs >= 1000 && maxDurationMs <= 60000) {
                config.maxDurationForQualityDecreaseMs = maxDurationMs;
            }
            int minDurationMs = currentMovie != null ? currentMovie.minDurationForQualityIncreaseMs : 0;
            if (minDurationMs >= 1000 && minDurationMs <= 60000) {
                config.minDurationForQualityIncreaseMs = minDurationMs;
            }
            config.tunneling = getResources().getBoolean(R.bool.USE_TUNNELED_VIDEO_PLAYBACK);
            config.playWhenReady = this.playWhenReady;
            // The listener uses the fragment's controller and progressView fields, so both must be
            // set before the player reports any state.
            config.eventListener = new Player.EventListener() {
                @Override
                public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            controller.prepare();
                            progressView.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_ENDED:
                            // When auto-close is on, the listener is told playback completed and
                            // the controller is not paused; otherwise the controller is paused and
                            // the screen stays.
                            if (getResources().getBoolean(R.bool.AUTO_CLOSE_WHEN_ENDED)) {
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            } else {
                                controller.pause();
                            }
                            progressView.setVisibility(View.GONE);
                            break;
                        case Player.STATE_READY:
                            // playWhenReady here is the callback parameter, not the fragment
                            // field, so the controller follows the player's own flag.
                            controller.markPrepared();
                            if (listener != null) {
                                listener.onTimeSourceChanged(playerParams);
                            }
                            if (playWhenReady) {
                                controller.play();
                            } else {
                                controller.pause();
                            }
                            progressView.setVisibility(View.GONE);
                            break;
                        case Player.STATE_IDLE:
                            progressView.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    // A log entry is added on every parameter change, even when only the pitch
                    // changed and the speed stayed the same.
                    if (controller.playbackRate != playbackParameters.speed) {
                        controller.playbackRate = playbackParameters.speed;
                    }
                    controller.addLog(controller.buildCurrentInfo());
                }

                @Override
                public final void onSeekProcessed() {
                    // After an error has set playbackEnded, seeks only snapshot state and produce
                    // no log entry.
                    if (playbackEnded) {
                        saveState();
                        return;
                    }
                    try {
                        // If the controller's state does not allow a move to seeking, it throws
                        // IllegalStateException and no entry is logged.
                        controller.state = controller.state.toSeeking();
                    } catch (IllegalStateException e) {
                        return;
                    }
                    controller.addLog(controller.buildCurrentInfo());
                }

                @Override
                public final void onPlayerError(ExoPlaybackException error) {
                    if (listener != null) {
                        listener.onPlaybackError(error);
                    }
                    // Cleared again at the end of the next successful resumePlayback.
                    playbackEnded = true;
                }
            };
            PlayerManager manager = new PlayerManager(config);
            Log.d("PlayerManager", "[try to prepare]");
            // The ExoPlayer is built here only when the new PlayerManager has not already made
            // one.
            if (manager.player == null) {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(manager.config.context)
                        .setInitialBitrateEstimate(manager.config.bitrate)
                        .build();
                // Arguments in order: the minimum buffered duration before switching up, the
                // maximum before switching down, 25000 ms kept after discarding, and 0.75 of the
                // estimated bandwidth used.
                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(
                        manager.config.minDurationForQualityIncreaseMs,
                        manager.config.maxDurationForQualityDecreaseMs,
                        25000,
                        0.75f);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                if (manager.config.tunneling) {
                    Log.d("PlayerManager", "[tunneling]");
                    // Tunneled playback needs an audio session id, which is generated from the
                    // context.
                    trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder()
                            .setTunnelingAudioSessionId(C.generateAudioSessionIdV21(manager.config.context)));
                }
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(manager.config.context);
                ContentSource drmSource = manager.getContentSource();
                DefaultDrmSessionManager drmSessionManager;
                // C.UUID_NIL marks clear content, which gets no DRM session manager.
                if (!drmSource.drmUuid.equals(C.UUID_NIL)) {
                    HttpDataSource.Factory httpDataSourceFactory = manager.createHttpDataSourceFactory();
                    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(drmSource.licenseUrl, httpDataSourceFactory);
                    UUID uuid = drmSource.drmUuid;
                    drmSessionManager = new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null);
                    if (drmSource.keyData != null) {
                        drmSessionManager.setMode(1, drmSource.keyData);
                    }
                } else {
                    drmSessionManager = null;
                }
                DefaultLoadControl loadControl = new DefaultLoadControl();
                // The bandwidth meter was seeded with config.bitrate, so the first track choice
                // uses that estimate.
                manager.player = ExoPlayerFactory.newSimpleInstance(manager.config.context, renderersFactory,
                        trackSelector, loadControl, drmSessionManager, bandwidthMeter);
                // The listener is added before setPlayWhenReady, so later state changes reach the
                // controller.
                manager.player.addListener(manager.config.eventListener);
                manager.player.setPlayWhenReady(manager.config.playWhenReady);
                manager.player.setRepeatMode(manager.config.repeatMode);
                if (manager.config.playbackParams != null) {
                    manager.player.setPlaybackParameters(manager.config.playbackParams);
                }
                Log.d("PlayerManager", "[prepared]");
            }
            // playerManager is replaced only after the whole build succeeded.
            this.playerManager = manager;
            this.playerView.setPlayer(manager.player);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(this.tag, String.valueOf(e.getMessage()));
            return;
        }
        // With no movie, or an empty normalized URI, the player is built and bound but no media is
        // prepared.
        if (this.movie != null) {
            PlayerManager manager = this.playerManager;
            long position = this.resumePosition;
            if (!TextUtils.isEmpty(manager.getContentSource().normalizedUri)) {
                boolean haveResumePosition = position != -1L;
                if (haveResumePosition) {
                    manager.player.seekTo(position);
                    Log.d("PlayerManager", "[this.resumePosition =" + position + "]");
                }
                ContentSource source = manager.getContentSource();
                BaseMediaSource mediaSource;
                switch (source.type) {
                    case C.TYPE_DASH:
                        mediaSource = new DashMediaSource.Factory(
                                new DefaultDashChunkSource.Factory(manager.createDataSourceFactory()),
                                manager.createDataSourceFactory()
                        ).createMediaSource(Uri.parse(source.normalizedUri));
                        break;
                    case C.TYPE_SS:
                        mediaSource = new SsMediaSource.Factory(
                                new DefaultSsChunkSource.Factory(manager.createDataSourceFactory()),
                                manager.createDataSourceFactory()
                        ).createMediaSource(Uri.parse(source.normalizedUri));
                        break;
                    case C.TYPE_HLS:
                        mediaSource = new HlsMediaSource.Factory(manager.createDataSourceFactory())
                                .createMediaSource(Uri.parse(source.normalizedUri));
                        break;
                    case C.TYPE_OTHER:
                        mediaSource = new ExtractorMediaSource.Factory(manager.createDataSourceFactory())
                                .createMediaSource(Uri.parse(source.normalizedUri));
                        break;
                    default:
                        // This throw lies outside the try above, so it leaves resumePlayback
                        // without applying the speed or resetting state.
                        throw new IllegalStateException("Unsupported type: 16843169");
                }
                // When a seek was made, resetPosition is false so prepare keeps the seeked
                // position; without one, playback starts from the default position.
                manager.player.prepare(mediaSource, !haveResumePosition, false);
            }
        }
        // Carries the chosen speed and mute state over to the new player.
        this.rateControl.applySpeed(this.rateControl.speed);
        this.resetPlaybackState();
        this.playbackEnded = false;
    }

    @Override
    public final void prepareSession() {
        // The time source reads the fragment's getters, so heartbeats report 0 for position and
        // duration while no manager exists.
        this.controller = this.createController();
        this.controller.setTimeSource(new HeartbeatLogController.PlaybackTimeSource() {
            @Override
            public long getPosition() {
                return PlayerFragment.this.getCurrentPosition();
            }

            @Override
            public long getDuration() {
                return PlayerFragment.this.getDuration();
            }
        });
    }

    @Override
    public final void stopHeartbeat() {
        // Stops the primary log stream.
        this.controller.stop(HeartbeatLogController.LogMode.PRIMARY);
    }

    @Override
    public final void releaseSession() {
        // Ends the primary log session on the controller.
        this.controller.exit(HeartbeatLogController.LogMode.PRIMARY);
    }

    @Override
    public final void releaseResources() {
        // Resets the controller set up by prepareSession.
        this.controller.reset();
    }

    @Override
    public final void pausePlayback() {
        // Does nothing when no player was built; playerManager is not cleared after release, so
        // getters still query the released manager.
        if (this.playerManager != null) {
            this.saveState();
            if (this.listener != null) {
                this.listener.onReady();
            }
            this.playerManager.release();
            Log.d(this.tag, "releasePlayer");
        }
    }

    @Override
    public final boolean canResume() {
        return this.canPlay(this.movie);
    }

    /**
     * Returns 0 before any player has been built.
     */
    public final long getCurrentPosition() {
        if (this.playerManager == null) {
            return 0;
        }
        return this.playerManager.getPosition();
    }

    /**
     * Prefers the player's own duration and falls back to the manager's stored duration when the
     * player is missing or reports C.TIME_UNSET.
     */
    public final long getDuration() {
        if (this.playerManager == null) {
            return 0;
        }
        return this.playerManager.player != null && this.playerManager.player.getDuration() != C.TIME_UNSET
                ? this.playerManager.player.getDuration()
                : this.playerManager.duration;
    }

    public final MovieInfo getMovie() {
        return this.movie;
    }

    /***********************************
     * Fragment Lifecycle methods
     ***********************************/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same keys that onSaveInstanceState writes and marks the state as restored for
        // startHeartbeat.
        if (savedInstanceState != null) {
            this.movie = savedInstanceState.getParcelable("movie");
            this.resumePosition = savedInstanceState.getLong("position");
            this.playerParams = (PlayerConfig) savedInstanceState.getSerializable("app_params");
            this.restored = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement PlayerListener, listener stays null and every
        // notification is skipped.
        if (context instanceof PlayerListener) {
            this.listener = (PlayerListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.player_fragment, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; on grant, canResume runs, which asks the
        // listener through onMovieChanged, and no player is built here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            canResume();
        } else {
            if (this.listener != null) {
                this.listener.onMessage(this.getString(R.string.storage_permission_denied));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playerView is null until onViewCreated, so preferences applied before then are not
        // pushed to the view.
        if (this.playerView != null) {
            this.loadPreferences();
            this.playerView.setResizeMode(resizeMode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After resumePlayback has cleared the movie, these keys hold null and an unset position
        // unless saveState ran later.
        outState.putSerializable("app_params", this.playerParams);
        outState.putParcelable("movie", this.movie);
        outState.putLong("position", this.resumePosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs the shared cookie manager once per process and leaves it in place if it is
        // already the default.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        // local params init
        this.rateControl = new RateControl(view.findViewById(R.id.player_rate_control));
        // widget init
        this.progressView = view.findViewById(R.id.progressLoading);
        this.playerView = view.findViewById(R.id.player_view);
        this.playerView.setControllerVisibilityListener(this);
        this.playerView.requestFocus();
        // dynamic drawables
        do {
            // Each do-while(false) only scopes its locals; the drawable name comes from an integer
            // resource, so a range of 10 looks up ic_arrow_fast_forward_10. If no such drawable
            // exists, getIdentifier gives 0 and getDrawable throws Resources.NotFoundException.
            ImageButton iButton = (ImageButton) view.findViewById(R.id.exo_ffwd);
            Resources resource = this.getResources();
            int resId = resource.getIdentifier(
                    "ic_arrow_fast_forward_" + resource.getInteger(R.integer.value_fast_forward_range),
                    "drawable",
                    this.getContext().getPackageName()
            );
            iButton.setImageDrawable(
                    ResourcesCompat.getDrawable(resource, resId, null)
            );
        } while (false);
        do {
            ImageButton iButton = (ImageButton) view.findViewById(R.id.exo_rew);
            Resources resource = this.getResources();
            int resId = resource.getIdentifier(
                    "ic_arrow_quick_rewind_" + resource.getInteger(R.integer.value_quick_rewind_range),
                    "drawable",
                    this.getContext().getPackageName()
            );
            iButton.setImageDrawable(
                    ResourcesCompat.getDrawable(resource, resId, null)
            );
        } while (false);
        // app layer init
        do {
            // A saved instance wins over the intent, and break skips the intent branch.
            if (savedInstanceState != null) {
                this.movie = savedInstanceState.getParcelable("movie");
                this.resumePosition = savedInstanceState.getLong("position");
                this.playerParams = (PlayerConfig) savedInstanceState.getSerializable("app_params");
                this.restored = true;
                break;
            }
            // not created, setup from intent
            Intent intent = getActivity().getIntent();
            this.movie = intent.getParcelableExtra("movie");
            // A missing position extra defaults to 0, which resumePlayback treats as a real
            // position to seek to.
            this.resumePosition = intent.getLongExtra("position", 0);
            this.playerParams = (PlayerConfig) intent.getSerializableExtra("app_params");
        } while (false);
        this.loadPreferences();
        // lifecycle controllers
        this.getLifecycle().addObserver(new PlayerLifecycleObserver(this));
        this.getLifecycle().addObserver(new HeartbeatLifecycleObserver(this));
        // visibility
        this.rateControl.setVisibility(
                this.getResources().getBoolean(R.bool.PLAYER_PLAYBACK_RATE_CONTROL_VISIBLE) ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onVisibilityChange(int i) {
        // The rate control follows the player controls' visibility only when the resource flag
        // enables it; otherwise it stays as set in onViewCreated.
        if (getResources().getBoolean(R.bool.PLAYER_PLAYBACK_RATE_CONTROL_VISIBLE)) {
            rateControl.setVisibility(i);
        }

        if (listener != null) {
            // The listener is told about every visibility change of the controls, whatever the
            // flag says.
            listener.onStatusChanged(i);
        }
    }
}
