/*
 * Wraps one SimpleExoPlayer with its PlayerConfig2. Nothing here creates the player, so it is
 * assigned through the public field and each method checks it for null. release saves duration and
 * position first, so getPosition still answers afterwards. Data source factories and the routed
 * ContentSource are built from the config on demand.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * Player Core
 */
public class PlayerManager {

    private final String tag = "PlayerManager";

    //Default min max
    private final float maxSpeed = 8.0f;
    private final float minSpeed = 0.5f;

    //player config
    public PlayerConfig2 config;

    //再生対象の動画情報のキャッシュ (getContentSource)
    private ContentSource contentSource;

    //ExoPlayer
    public SimpleExoPlayer player;

    //リリース時の位置を保持する
    private Long lastPosition = 0L;

    //再生時間を保持する
    public Long duration = 0L;

    /**
     * 初期化
     */
    public PlayerManager(PlayerConfig2 config) {
        this.config = config;
    }

    /**
     * 再生位置を取得する
     */
    public final Long getPosition() {
        // Gives the live content position while a player exists, the position saved at release
        // after that, and 0 before any player.
        return player != null ? player.getContentPosition() : lastPosition;
    }

    /**
     * 再生速度を制御する
     */
    public final void setSpeed(float speed) {
        if (player == null) {
            return;
        }
        // Speeds outside 0.5 to 8 are ignored, not clamped; pitch stays at 1.
        if (speed >= minSpeed && speed <= maxSpeed) {
            PlaybackParameters params = new PlaybackParameters(speed, 1f);
            player.setPlaybackParameters(params);
        }
    }

    /**
     * 再生音量を制御する
     */
    public final void setMuted(boolean isMute) {
        // Does nothing after release().
        if (player == null) {
            return;
        }
        player.setVolume(isMute ? 0 : 1);
    }

    /**
     * 再生中状態を取得する
     */
    public final boolean isPlaying() {
        // True whenever playback is requested, even while the player is still buffering.
        return player != null && player.getPlayWhenReady();
    }

    /**
     *　Playerをリリースする
     */
    public final void release() {
        if (player != null) {
            player.removeListener(config.eventListener);
            // Duration and position are read while the player still exists; the field is set to
            // null right after release.
            duration = player.getDuration();
            lastPosition = player.getCurrentPosition();
            player.release();
            player = null;
            Log.d(tag, "[player released]");
        }
    }

    /**
     * データソースファクトリを作成する
     */
    public final DataSource.Factory createDataSourceFactory() {
        return new DefaultDataSourceFactory(config.context, createHttpDataSourceFactory());
    }

    /**
     * HTTPデータソースファクトリを作成する
     */
    public final HttpDataSource.Factory createHttpDataSourceFactory() {
        // An empty userAgent in the config falls back to one that Util.getUserAgent builds with
        // the library name.
        String userAgent = config.userAgent.isEmpty() ? Util.getUserAgent(config.context, "WSDASHPlayerLib") : config.userAgent;
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    /**
     * ルーティング済みの動画を取得する
     */
    public final ContentSource getContentSource() {
        // Built once from config.movie and config.sourceType; later changes to either are not seen
        // here.
        if (contentSource == null) {
            contentSource = new ContentSource(config.movie, config.sourceType);
        }
        return contentSource;
    }

    public final void pausePlayback() {
        if (player != null) {
            // Pauses by clearing playWhenReady, so the position is kept.
            player.setPlayWhenReady(false);
        }
    }
}
