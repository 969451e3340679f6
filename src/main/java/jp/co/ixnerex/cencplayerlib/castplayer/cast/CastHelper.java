/*
 * Single helper that owns the sender side of Cast playback. It loads a MovieInfo onto the receiver
 * as a MediaInfo carrying DRM and identity custom data, and it rebuilds a MovieInfo from whatever
 * the receiver is playing. Its session listener, registered once in the constructor, attaches a
 * progress listener that keeps position and duration current, a status callback that reports
 * finished or failed playback to the static CastStateListener, and an IMA message receiver.
 * buildMediaInfo and getCurrentMovie mirror each other: image order, custom-data keys and the MIME
 * type to stream type mapping must stay in step. The static listener must be set before a session
 * ends or goes idle, because the callbacks call it without a null check.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.cast;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.exoplayer2.C;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.castplayer.CastApplication;
import jp.co.ixnerex.cencplayerlib.castplayer.R;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;

import org.json.JSONObject;

public final class CastHelper {
  /**
   * onError fires on every status update that is idle because of an error, onIdle fires once per
   * arrival at a finished idle state, and onSessionEnded fires when an ending session has a media
   * client.
   */
  public interface CastStateListener {
    void onIdle();
    void onSessionEnded();
    void onError();
  }
  private static CastHelper instance;
  /**
   * Static, so one listener serves the whole process; each setListener call replaces it.
   */
  private static CastStateListener listener;


  public ResultCallback<RemoteMediaClient.MediaChannelResult> resultCallback;
  public SessionManagerListener<CastSession> sessionListener = new BaseSessionListener();
  /**
   * Progress and total in milliseconds, copied from the Cast progress listener about every 1000
   * ms; nothing in this class resets them when a session ends.
   */
  public long position = 0;
  public long duration = 0;
  /**
   * Replaced with a new instance each time a session starts or resumes.
   */
  public ImaCastMessageReceiver receiver = null;

  private RemoteMediaClient.Callback statusCallback;
  private RemoteMediaClient.ProgressListener progressListener;
  private String senderUuid = null;

  private CastHelper(Context context) {
    /* セッションマネージャからCastSessionイベントを取得する */
    SessionManagerListener sessionListener = new BaseSessionListener() {
      @Override
      public void onEnding(CastSession session) {
        super.onEnding(session);

        /* コールバックを解除し、リスナにセッション終了を通知する */
        RemoteMediaClient client = session.getRemoteMediaClient();
        // With no media client the method returns before listener.onSessionEnded, so the listener
        // learns of the end only when a client exists.
        if (client == null) return;

        client.unregisterCallback(statusCallback);
        client.removeProgressListener(progressListener);
        listener.onSessionEnded();
      }

      @Override
      public void onStarted(CastSession s, String id) {
        super.onStarted(s, id);

        /* プレイヤーの監視コールバックを登録する */
        registerCallbacks(s);
      }

      @Override
      public void onResumed(CastSession session, boolean b) {
        super.onResumed(session, b);

        registerCallbacks(session);
      }

      /* 再生位置やキャストプレイヤーのステータスを確認できるようにコールバック登録 */
      private void registerCallbacks(CastSession session) {
        RemoteMediaClient client = session.getRemoteMediaClient();

        /* IMAメッセージの受信コールバックをここで登録 */
        receiver = new ImaCastMessageReceiver();
        // The IMA receiver is attached before the client null check, so it is registered even when
        // the session has no media client; an IOException is only logged.
        try {
          session.setMessageReceivedCallbacks(receiver.getNamespace(), receiver);
        } catch (IOException e) {
          Log.e("CastUtils", "Exception while creating channel", e);
        }

        if (client == null) return;

        // The lambda is stored in progressListener so that onEnding can remove it.
        client.addProgressListener(progressListener = (progress, total) -> updateProgress(progress, total), 1000L);
        client.registerCallback(statusCallback = new RemoteMediaClient.Callback() {
          // Idle reason seen on the previous update, or 0 when the player was not idle.
          private int lastIdleReason;

          @Override
          public void onStatusUpdated() {
            // Example: updates IDLE/FINISHED, IDLE/FINISHED, PLAYING, IDLE/FINISHED call onIdle
            // twice, because the PLAYING update stores 0. ERROR has no such guard, so onError
            // fires on each such update.
            int currentIdleReason = 0;

            if (client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
              /* IDLE状態の場合はアイドル状態の原因を確認 */
              switch (client.getIdleReason()) {
                case MediaStatus.IDLE_REASON_ERROR:
                  listener.onError();
                  break;
                case MediaStatus.IDLE_REASON_FINISHED:
                  /* 前回もFINISHEDだった場合は通知しない */
                  if (lastIdleReason != MediaStatus.IDLE_REASON_FINISHED) {
                    listener.onIdle();
                  }
                  break;
                default:
                  break;
              }

              currentIdleReason = client.getIdleReason();
            }

            lastIdleReason = currentIdleReason;
          }
        });
      }

      private void updateProgress(long position, long duration) {
        CastHelper.this.position = position;
        CastHelper.this.duration = duration;
      }
    };

    // Registered once, when the single instance is built.
    CastContext castContext = CastContext.getSharedInstance(context);
    SessionManager sessionManager = castContext.getSessionManager();
    sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
  }

  public static CastHelper getInstance() {
    if (instance == null) {
      // The Application instance serves as the context, so callers need none; the first call
      // builds the helper and registers its session listener.
      instance = new CastHelper(CastApplication.getInstance());
    }
    return instance;
  }

  public static void setListener(CastStateListener listener) {
    CastHelper.listener = listener;
  }

  public static CastContext getCastContext() {
    CastContext castContext = CastContext.getSharedInstance(CastApplication.getInstance());
    return castContext;
  }

  public static SessionManager getSessionManager() {
    return getCastContext().getSessionManager();
  }

  /* セッションからプレイヤーを取得する */
  public static RemoteMediaClient getCurrentClient() {
    // Null when no Cast session is current; getRemoteMediaClient can also return null, so callers
    // must check.
    CastSession session = getSessionManager().getCurrentCastSession();
    if (session != null) {
      return session.getRemoteMediaClient();
    }
    return null;
  }

  /**
   * setSingleTime limits the introductory overlay to being shown once.
   */
  public static IntroductoryOverlay.Builder createOverlayBuilder(Activity activity, MenuItem mediaItem) {
    return new IntroductoryOverlay.Builder(activity, mediaItem)
      .setTitleText(R.string.message_introduction_cast)
      .setSingleTime();
  }

  /**
   * Gives a per-install ID. It is read once from the app's private SharedPreferences file named
   * after the package, then cached in senderUuid.
   */
  private String getSenderUuid() {
    if (senderUuid == null) {
      Context context = CastApplication.getInstance();
      SharedPreferences sharedPreferences = context.getSharedPreferences(
        context.getPackageName(),
        Context.MODE_PRIVATE
      );

      senderUuid = sharedPreferences.getString("senderUUID", "");

      // On first use no value is stored, so a random UUID is made and saved with apply(), which
      // writes asynchronously while the cached copy is used at once.
      if (senderUuid.isEmpty()) {
        senderUuid = UUID.randomUUID().toString();
        sharedPreferences.edit().putString("senderUUID", senderUuid).apply();
      }
    }

    return senderUuid;
  }

  /**
   * The metadata image order, customData keys and content type chosen here are read back by
   * getCurrentMovie, so any change must be mirrored there.
   */
  private MediaInfo buildMediaInfo(MovieInfo movieInfo) {
    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
    movieMetadata.putString(MediaMetadata.KEY_TITLE, movieInfo.title);

    // The thumbnail is added before the poster, and a null or empty URL skips that image, so a
    // lone poster ends up at index 0.
    if (movieInfo.thumbnailImageUrl != null && movieInfo.thumbnailImageUrl.length() > 0) {
      movieMetadata.addImage(
        new WebImage(
          Uri.parse(movieInfo.thumbnailImageUrl),
          movieInfo.thumbnailWidth,
          movieInfo.thumbnailHeight
        )
      );
    }

    if (movieInfo.posterUrl != null && movieInfo.posterUrl.length() > 0) {
      movieMetadata.addImage(
        new WebImage(
          Uri.parse(movieInfo.posterUrl),
          movieInfo.posterWidth,
          movieInfo.posterHeight
        )
      );
    }

    // A placeholder image with an empty URI and a 0×0 size keeps the image list non-empty, which
    // getCurrentMovie needs before it reads the images, onCloseUrl and castMimeType.
    if (movieMetadata.getImages().size() == 0) {
      movieMetadata.addImage(new WebImage(Uri.parse(""), 0, 0));
    }

    JSONObject customData = new JSONObject();

    try {
      customData.put("laURL", movieInfo.castLicenseUrl);
      customData.put("laCustomData", movieInfo.castLicenseCustomData);

      // laType is written only for Widevine or PlayReady; any other UUID leaves it out, and
      // getCurrentMovie then falls back to C.UUID_NIL.
      if (movieInfo.drmUuidSecondary.equals(C.WIDEVINE_UUID)) {
        customData.put("laType", "widevine");
      }
      else if (movieInfo.drmUuidSecondary.equals(C.PLAYREADY_UUID)) {
        customData.put("laType", "playready");
      }

      if (movieInfo.onCloseUrl  != null && !movieInfo.onCloseUrl.isEmpty()) {
        /* onCloseUrlがある場合は送信元のUUIDと一緒にカスタムデータで渡す */
        customData.put("onCloseUrl", movieInfo.onCloseUrl);
        customData.put("senderUUID", getSenderUuid());
      }

      // A new random ID per build serves both as the movieBundle key and as the movieUUID sent to
      // the receiver, so getCurrentMovie can hand back this exact MovieInfo.
      String movieUuid = UUID.randomUUID().toString();

      /* 送信する動画情報をバンドルに保持させる */
      CastApplication app = CastApplication.getInstance();
      // A fresh Bundle on every call means it holds only the most recently built movie.
      app.movieBundle = new Bundle();
      app.movieBundle.putParcelable(movieUuid, movieInfo);

      /* 動画を識別するUUIDをカスタムデータで渡す */
      customData.put("movieUUID", movieUuid);
    } catch(Exception e) {
      // Any exception is only printed; the MediaInfo is still built with whatever customData holds
      // so far, and the keys after the failing step stay absent.
      e.printStackTrace();
    }

    String contentType = movieInfo.castMimeType;
    // A null or empty castMimeType falls back on castContentType: 2 gives HLS, 1 Smooth Streaming,
    // 3 MP4, and any other value, 0 included, gives DASH.
    if (contentType == null || contentType.isEmpty()) {
      /* 指定がない場合はストリーム種別から決める */
      if (movieInfo.castContentType == 2) {
        contentType = "application/vnd.apple.mpegurl";
      }
      else if (movieInfo.castContentType == 1) {
        contentType = "application/vnd.ms-sstr+xml";
      }
      else if (movieInfo.castContentType == 3) {
        contentType = "video/mp4";
      }
      else {
        contentType = "application/dash+xml";
      }
    }

    // castMediaUrl becomes the content ID; getCurrentMovie reads it back through getContentId.
    MediaInfo mediaInfo = new MediaInfo.Builder(movieInfo.castMediaUrl)
      .setStreamType(MediaInfo.STREAM_TYPE_NONE)
      .setContentType(contentType)
      .setMetadata(movieMetadata)
      .setCustomData(customData)
      .build();

    return mediaInfo;
  }

  /**
   * Sends buildMediaInfo's request to the current client, starting at startPosition in
   * milliseconds and playing at once when autoplay is true; the load result goes to
   * resultCallback.
   */
  public final void load(MovieInfo movieInfo, long startPosition, boolean autoplay) {
    /* Cast Deviceにmedia loadさせる */
    int playPosition = (int) startPosition;
    MediaInfo mediaInfo = buildMediaInfo(movieInfo);
    RemoteMediaClient client = getCurrentClient();
    // Without a session nothing is sent and no result arrives, but buildMediaInfo has already
    // replaced movieBundle.
    if (client == null) return;

    client.load(
      mediaInfo,
      new MediaLoadOptions.Builder().setAutoplay(autoplay).setPlayPosition(playPosition).build()
    ).setResultCallback(resultCallback);
  }

  /**
   * Returns null when there is no session or no loaded media; otherwise it returns the stored
   * MovieInfo or one rebuilt from the receiver's MediaInfo.
   */
  public final MovieInfo getCurrentMovie() {
    RemoteMediaClient client = getCurrentClient();
    if (client == null) {
      return null;
    }

    MediaInfo mediaInfo = client.getMediaInfo();
    if (mediaInfo == null) {
      return null;
    }

    MediaMetadata metadata = mediaInfo.getMetadata();
    JSONObject json = mediaInfo.getCustomData();
    // Missing custom data becomes an empty object, so the optString reads below return empty
    // strings instead of throwing.
    if (json == null) json = new JSONObject();
    String uuid = json.optString("movieUUID");
    // findMovie gets the movieUUID that buildMediaInfo used as the movieBundle key; a non-null
    // result is returned as it is, and otherwise the MovieInfo is rebuilt from the MediaInfo
    // below.
    MovieInfo movieInfo = CastApplication.getInstance().findMovie(uuid);
    if (movieInfo != null) {
      return movieInfo;
    }

    /* ストリーム種別: 0=DASH, 1=SmoothStreaming, 2=HLS, 3=その他 */
    int streamType = 0;
    String mimeType = mediaInfo.getContentType();

    // Example: castContentType 1 went out as "application/vnd.ms-sstr+xml" and comes back as 1,
    // while a type not listed here, such as "video/mp4", comes back as 3.
    switch (mimeType) {
      case "application/vnd.apple.mpegurl":
        streamType = 2;
        break;
      case "application/vnd.ms-sstr+xml":
        streamType = 1;
        break;
      case "application/dash+xml":
        streamType = 0;
        break;
      default:
        streamType = 3;
        break;
    }

    String title = metadata.getString(MediaMetadata.KEY_TITLE);
    String url = json.optString("laURL");
    String licenseUrl = json.optString("laCustomData");
    String drmAlg = json.optString("laType");
    String castMediaUrl = mediaInfo.getContentId();
    // laType holding neither "widevine" nor "playready", or absent, leaves C.UUID_NIL.
    UUID drmUuid = C.UUID_NIL;

    if (drmAlg.equals("widevine")) {
      drmUuid = C.WIDEVINE_UUID;
    }
    else if (drmAlg.equals("playready")) {
      drmUuid = C.PLAYREADY_UUID;
    }

    // laURL, the content ID, the stream type and the DRM UUID are each passed twice, and the
    // laCustomData value goes in as the third argument.
    movieInfo = new MovieInfo(
      title,
      url,
      licenseUrl,
      castMediaUrl,
      streamType,
      drmUuid,
      url,
      castMediaUrl,
      streamType,
      drmUuid
    );

    // Index 0 is read as the thumbnail and index 1 as the poster, following buildMediaInfo's add
    // order; the placeholder comes back as an empty URL at 0×0.
    if (!metadata.getImages().isEmpty()) {
      WebImage track = metadata.getImages().get(0);

      movieInfo.setThumbnail(
        track.getUrl().toString(),
        track.getWidth(),
        track.getHeight()
      );

      if (metadata.getImages().size() > 1) {
        WebImage overlay = metadata.getImages().get(1);

        movieInfo.setPoster(
          overlay.getUrl().toString(),
          overlay.getWidth(),
          overlay.getHeight()
        );
      }

      String onClose = json.optString("onCloseUrl");
      if (!onClose.isEmpty()) {
        /* onCloseUrlを持っている場合はCast Senderのuuidを比較する */
        String uuidSender = json.optString("senderUUID");
        // A sender UUID stored by another install never matches, so media started from elsewhere
        // comes back without onCloseUrl.
        if (uuidSender.equals(getSenderUuid())) {
          /* 同じ端末からの再生の場合のみonCloseUrlをセットする */
          movieInfo.onCloseUrl = onClose;
        }
      }

      // castMimeType is set only when at least one image exists, which buildMediaInfo always ensures.
      movieInfo.castMimeType = mimeType;
    }

    return movieInfo;
  }
}
