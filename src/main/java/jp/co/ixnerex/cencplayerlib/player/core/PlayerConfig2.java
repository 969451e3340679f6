/*
 * Mutable set of playback settings read by PlayerManager; only the context comes from the
 * constructor, and every other field starts with a default. sourceType decides which MovieInfo
 * variant ContentSource builds from.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.content.Context;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

/**
 * 再生設定
 */
public final class PlayerConfig2 {

    //Player events
    public Player.EventListener eventListener = new Player.EventListener() {
    };

    //動画情報
    public MovieInfo movie = new MovieInfo();

    //コンテキスト
    public Context context;

    //ユーザーエージェント
    public String userAgent;

    //キャッシュ有効
    public boolean enableCache = false;

    //再生開始サンプリングポイント
    public int startOption = 0;

    //再生位置を記憶する
    public boolean rememberPosition = false;

    //PlaybackParameters
    public PlaybackParameters playbackParams = null;

    //画質を上げるまでの最短バッファ時間(msec)
    public int minDurationForQualityIncreaseMs = 10000;

    //画質を下げるまでの最長バッファ時間(msec)
    public int maxDurationForQualityDecreaseMs = 25000;

    //トンネル再生
    public boolean tunneling = false;

    //準備完了時に再生する
    public boolean playWhenReady = true;

    //リピートモード
    public int repeatMode = Player.REPEAT_MODE_OFF;

    //ビットレート
    public int bitrate = 800000;

    //接続タイムアウト(msec)
    public int connectTimeoutMs = 10000;

    //リードタイムアウト(msec)
    public int readTimeoutMs = 25000;

    //再生ソースタイプ
    public static final class SourceType {
        /**
         * ContentSource takes the TV fields for ENCRYPTED and the main fields for PLAIN or any
         * other value.
         */
        public static final int PLAIN = 1;
        public static final int ENCRYPTED = 2;

        protected SourceType() {}
    }

    /**
     * Package-private, so only this package can change it; PlayerManager reads it once, when it
     * first builds its ContentSource.
     */
    int sourceType = SourceType.PLAIN;

    public PlayerConfig2(Context context) {
        this.context = context;
    }
}
