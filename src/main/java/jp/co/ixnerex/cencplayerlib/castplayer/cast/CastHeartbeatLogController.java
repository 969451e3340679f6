/*
 * Bridges Cast playback into heartbeat logging through a single shared instance. When a session
 * starts or resumes, it switches the log target to SECONDARY and turns each remote player state
 * change into the inherited play, pause, prepare or markPrepared calls. When the session ends, it
 * closes the SECONDARY log session and switches back to PRIMARY. While casting, position and
 * duration come from CastHelper or the remote client; otherwise they come from the local
 * timeSource.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import jp.co.ixnerex.cencplayerlib.castplayer.CastApplication;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController;

public final class CastHeartbeatLogController extends HeartbeatLogController {
  public BaseSessionListener sessionListener;
  public CastHelper castHelper;

  private final String logTag = "CastHeartbeatLogCTRL";
  private static CastHeartbeatLogController instance;
  /**
   * Holds the most recently registered status callback so that onEnding can unregister it.
   */
  private RemoteMediaClient.Callback statusCallback;
  /**
   * Last player state the status callback acted on; it starts at 0, so the first update carrying
   * any other state goes through.
   */
  private int lastPlayerState = 0;

  private CastHeartbeatLogController(Context context) {
    super(context);

    // Fetching CastHelper here builds it first if needed, so its progress listener, which fills
    // castHelper.position and duration, exists before this class reads them.
    this.castHelper = CastHelper.getInstance();
    /* セッションマネージャからCastSessionイベントを取得する */
    this.sessionListener = new BaseSessionListener() {
      @Override
      public void onEnding(CastSession session) {
        super.onEnding(session);

        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) return;

        // Unregistering before the session goes means no pause or play calls arrive after onEnded
        // has closed the SECONDARY log session.
        client.unregisterCallback(statusCallback);
      }

      @Override
      public void onEnded(CastSession s, int i) {
        super.onEnded(s, i);

        /* キャスト終了時に視聴中の動画のセッションを終了させる */
        if (!CastApplication.castEndHandled) {
          // Skipped when CastApplication.castEndHandled is set; the session ID is switched back to
          // PRIMARY either way.
          exit(LogMode.SECONDARY);
          stop(LogMode.SECONDARY);
          resetSession(LogMode.SECONDARY);
        }

        /* セッションIDをメインプレイヤーのものに戻す */
        sessionId = LogMode.PRIMARY;
      }

      @Override
      public void onStarted(CastSession s, String id) {
        super.onStarted(s, id);

        registerStatusCallback(s);
      }

      @Override
      public void onResumed(CastSession session, boolean b) {
        super.onResumed(session, b);

        registerStatusCallback(session);
      }

      /* キャスト再生のステータスを監視するコールバック関数を登録する */
      private void registerStatusCallback(CastSession session) {
        /* セッションIDをセカンダリに更新する */
        sessionId = LogMode.SECONDARY;

        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) return;

        client.registerCallback(statusCallback = new RemoteMediaClient.Callback() {
          @Override
          public void onStatusUpdated() {
            /* 広告再生中は一時停止として扱う */
            if (client.isPlayingAd()) {
              pause();
              return;
            }

            /* ステートと最後に確認したステートが同じなら処理終了 */
            if (lastPlayerState == client.getPlayerState()) {
              return;
            }
            lastPlayerState = client.getPlayerState();

            // A state not listed here is still stored in lastPlayerState but triggers no call.
            switch (lastPlayerState) {
              case MediaStatus.PLAYER_STATE_IDLE:
                // Only a FINISHED idle ends the SECONDARY log session, using the same three steps
                // as onEnded; an IllegalStateException from them is swallowed so the callback
                // keeps handling later updates.
                if (client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                  /* 再生完了のためセッション終了 */
                  try {
                    exit(LogMode.SECONDARY);
                    stop(LogMode.SECONDARY);
                    resetSession(LogMode.SECONDARY);
                  } catch (IllegalStateException ignored) {
                  }
                } else {
                  /* IDLEだがFINISHEDではないため一時停止として扱う */
                  pause();
                }
                break;
              case MediaStatus.PLAYER_STATE_PLAYING:
                /* 同期処理準備完了 & 動画再生開始 */
                markPrepared();
                play();
                break;
              case MediaStatus.PLAYER_STATE_PAUSED:
                /* 同期処理準備完了 & 動画一時停止 */
                markPrepared();
                pause();
                break;
              case MediaStatus.PLAYER_STATE_BUFFERING:
                /* バッファリング中 */
                prepare();
                break;
            }
          }
        });
      }
    };

    /* セッションマネージャにセッションリスナ登録 */
    CastContext castContext = CastHelper.getCastContext();
    SessionManager sessionManager = castContext.getSessionManager();
    // Registering with CastSession.class keeps BaseSessionListener's casts valid; nothing in this
    // class removes the listener.
    sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
  }

  /**
   * The context matters only on the first call; later calls return the existing instance and
   * ignore it.
   */
  public static CastHeartbeatLogController getInstance(Context context) {
    if (instance == null) {
      instance = new CastHeartbeatLogController(context);
    }
    return instance;
  }

  @Override
  public void onStateChanged(int sessionId) {
    // Lets a caller set the log target directly, replacing whatever the session events last set.
    this.sessionId = sessionId;
  }

  @Override
  public long getPosition() {
    // While casting, the value comes from CastHelper's once-a-second progress updates, so it can
    // trail the receiver by about a second; otherwise it comes from timeSource, or is 0 when
    // timeSource is null.
    if (this.sessionId == LogMode.SECONDARY) {
      return castHelper.position;
    } else if (timeSource != null) {
      return timeSource.getPosition();
    }

    return 0L;
  }

  @Override
  public long getDuration() {
    if (sessionId == LogMode.SECONDARY) {
      RemoteMediaClient client = CastHelper.getCurrentClient();
      // Without a session client the last progress-reported duration is used; with one, a negative
      // stream duration such as -1 for unknown is clamped to 0.
      if (client == null) {
        return castHelper.duration;
      }
      return Math.max(client.getStreamDuration(), 0L);
    } else if (timeSource != null) {
      return timeSource.getDuration();
    }

    return 0L;
  }
}
