/*
 * Common interface over a video view, so the player can drive either the buffer-limiting
 * VideoPlayerView or a plain VideoView through VideoViewAdapter with the same calls.
 */
package jp.co.ixnerex.drm.android.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import jp.co.ixnerex.drm.android.ContentFile;

/**
 * 動画再生ビューの抽象的なインタフェースです。
 *
 */
public interface PlayerView2 {

    /**
     * 定期チェックを停止します。
     */
    void reset();

    /**
     * 定期チェックのための、コンテントファイル情報を設定します。
     *
     * @param file コンテントファイル
     * @param useVideoViewBuffer ＶｉｅｗのＢｕｆｆｅｒからＢｕｆｆｅｒパーセントを取得する場合
     */
    void setContentSource(ContentFile file, boolean useVideoViewBuffer);

    /**
     * The control used for play, pause and seek; both implementations return the VideoView itself.
     */
    MediaController.MediaPlayerControl getMediaPlayerControl();

    /**
     * The view to add to the layout.
     */
    View getView();

    void setMediaController(MediaController mediaController);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setVideoURI(Uri uri);

}
