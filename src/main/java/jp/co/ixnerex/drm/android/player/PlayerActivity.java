/*
 * Plays DRM content in a player view whose URI comes from a DRM session. Delegate.onCreate creates
 * the session with the listener from getSink, restores the session's state, and registers this
 * activity as the view's prepared, completion and error listener and as the source of its
 * controller. onCreate then places the lazily built player view in a black frame. The sink either
 * passes a content URI to openUri or opens the rights screen under REQUEST_RIGHTS, whose result
 * onActivityResult checks. onPause records the position, pauses, resets the view and closes the
 * session; onDestroy releases the session.
 */
package jp.co.ixnerex.drm.android.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import jp.co.ixnerex.drm.android.rights.DrmClientFactory;
import jp.co.ixnerex.drm.android.rights.DrmIntents;
import jp.co.ixnerex.drm.ui.DialogFactory;
import jp.co.ixnerex.drm.ui.DrmWebView;

/**
 * VideoView 再生アクティビティの基底クラス。
 * DRM セッションが返すコンテント URI をプレイヤービューで再生する。
 */
public class PlayerActivity extends Activity implements NetworkUtils,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** 権利取得画面のリクエストコード */
    static final int REQUEST_RIGHTS = 32101;

    /** onCreate の共通部分。サブクラスがウィンドウ設定を自分で行う場合に使う。 */
    public final class Delegate {
        Delegate() {
        }

        /** フレームワークの onCreate を呼び、DRM セッションとプレイヤービューを準備する。 */
        public void onCreate(Bundle savedInstanceState) {
            // Calls Activity.onCreate directly, so a subclass that calls this from its own
            // onCreate does not run PlayerActivity.onCreate a second time.
            PlayerActivity.super.onCreate(savedInstanceState);
            // The session has to exist here, because onPause, onActivityResult,
            // onSaveInstanceState and onDestroy all use facade.
            facade = DrmClientFactory.create(PlayerActivity.this, getSink());
            facade.restoreState(savedInstanceState);
            PlayerView2 view = getPlayerView();
            view.setOnPreparedListener(PlayerActivity.this);
            view.setOnCompletionListener(PlayerActivity.this);
            view.setOnErrorListener(PlayerActivity.this);
            view.setMediaController(getControllerView());
        }
    }

    /** セッションの結果をこのアクティビティに渡す。権利が無ければ launchTarget を開く。 */
    public class ActivitySink implements DrmClientFactory.ResultListener {
        private final Class<?> launchTarget;

        public ActivitySink(Class<?> launchTarget) {
            this.launchTarget = launchTarget;
        }

        @Override
        public void onContentUri(Uri uri) {
            openUri(uri);
        }

        @Override
        public void onRightsReceived(DrmIntents.RightsExtras extras) {
            // The rights extras go into an intent for launchTarget, which getSink sets to
            // DrmWebView by default; that screen's result comes back to onActivityResult under
            // REQUEST_RIGHTS.
            startActivityForResult(extras.putInto(new Intent(PlayerActivity.this, launchTarget)),
                    REQUEST_RIGHTS);
        }

        @Override
        public final void onError(Exception e) {
            // onError is final, so a subclass changes error handling by overriding onSinkError
            // instead.
            onSinkError(e);
        }

        /** エラーを種類ごとのダイアログにする。 */
        public void onSinkError(Exception e) {
            new DrmClientFactory.ExceptionDispatcher(new ErrorHandler(PlayerActivity.this))
                    .dispatch(e);
        }
    }

    /**
     * Created along with the instance, so a subclass that sets up its window itself can still call
     * delegate.onCreate.
     */
    protected final Delegate delegate = new Delegate();

    /** 再生開始位置と、準備完了後に再生を始めるかどうか。 */
    protected PlaybackRange playbackRange;

    private DrmClientFactory.DrmSession facade;

    private PlayerView2 playerView;

    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: it runs the framework onCreate and builds the session and the player
        // view that the next line places.
        delegate.onCreate(savedInstanceState);
        setContentView(wrapContentView(getPlayerFragment().getView()));
    }

    /** プレイヤービューを中央に置いたコンテントビューを作る。 */
    protected View wrapContentView(View playerView) {
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        // WRAP_CONTENT with CENTER gravity keeps the player at its own size, centred, with black
        // around it.
        frame.addView(playerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return frame;
    }

    public DrmClientFactory.DrmSession getFacade() {
        return facade;
    }

    /** セッションの結果の受け手。 */
    public DrmClientFactory.ResultListener getSink() {
        // Returns a new sink on each call; Delegate.onCreate calls it once, and overriding it
        // changes where session results go.
        return new ActivitySink(DrmWebView.class);
    }

    /** 再生用 URI をプレイヤーに設定する。 */
    public void openUri(Uri uri) {
        getPlayerView().setVideoURI(uri);
    }

    public PlayerView2 createPlayerView() {
        return new VideoPlayerView(this);
    }

    public PlayerView2 getPlayerView() {
        // Built on the first request and then reused, so every caller shares one view and its
        // listeners.
        if (playerView == null) {
            playerView = createPlayerView();
        }
        return playerView;
    }

    /** レイアウトに置くプレイヤー部分。 */
    public PlayerView2 getPlayerFragment() {
        return getPlayerView();
    }

    @Override
    public View getView() {
        return getPlayerView().getView();
    }

    /**
     * The controller of the player view. (Activity#getMediaController is final on API 21 and up,
     * so the controller goes by this name.)
     */
    public MediaController getControllerView() {
        if (mediaController == null) {
            // Created once; onPrepared and onCompletion show this same controller.
            mediaController = new ControllerView(this);
        }
        return mediaController;
    }

    /** 一時停止時点の再生位置。 */
    public PlaybackRange getPositionTracker() {
        // Without a saved range, a fresh PlaybackRange is returned on each call and is not stored.
        return playbackRange != null ? playbackRange : new PlaybackRange();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MediaController.MediaPlayerControl control = getPlayerView().getMediaPlayerControl();
        // With a range saved by onPause, the player seeks to its clamped offset and starts only
        // when its clamped flag is set. With no range, playback starts at once.
        if (playbackRange != null) {
            int position = playbackRange.getClampedOffset();
            // An offset of 0 skips the seek, since playback already begins there.
            if (position > 0) {
                control.seekTo(position);
            }
            if (playbackRange.clamped) {
                control.start();
            }
        } else {
            control.start();
        }
        // Posted to the view, so the controller is shown on the UI thread after onPrepared has
        // returned.
        getView().post(new Runnable() {
            @Override
            public final void run() {
                final MediaController controller = getControllerView();
                // When there is no controller yet, this task does nothing.
                if (null != controller) {
                    controller.show();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // show(0) keeps the controller visible until it is hidden, so its controls stay up once
        // the video ends.
        getControllerView().show(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaController.MediaPlayerControl control = getPlayerView().getMediaPlayerControl();
        // A position is kept only when the player reports a duration; otherwise the range from an
        // earlier pause stays.
        if (control.getDuration() > 0) {
            playbackRange = new PlaybackRange(control.getCurrentPosition(), control.isPlaying());
        }
        control.pause();
        // The view is reset before the session is closed; an IOException from close is ignored, so
        // onPause always completes.
        getPlayerView().reset();
        try {
            facade.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rights request is checked. When the session does not accept its result code,
        // the activity finishes instead of playing.
        if (requestCode == REQUEST_RIGHTS && !facade.isSupported(resultCode)) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session writes its own state next to the framework's, and Delegate.onCreate restores
        // it.
        facade.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        facade.release();
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = new DialogFactory(this).createDialog(id);
        // When DialogFactory gives no dialog for the id, the framework default handles it.
        return dialog != null ? dialog : super.onCreateDialog(id);
    }
}
