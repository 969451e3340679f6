/*
 * Wraps a plain VideoView in PlayerView2 by forwarding each call directly. reset and
 * setContentSource do nothing, so this path has no periodic checking or buffer limiting.
 * Listeners, controller and URI all go straight to the wrapped view.
 */
package jp.co.ixnerex.drm.android.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.ixnerex.drm.android.ContentFile;

/**
 * 動画再生ビュークラスVideoViewを利用するための、ＡＤＡＰＴＥＲです。
 *
 */
final class VideoViewAdapter implements PlayerView2 {

    final VideoView videoView;

    /**
     * インスタンスを生成します。
     *
     * @param videoView VideoView
     */
    VideoViewAdapter(final VideoView videoView) {
        // The wrapped view receives every forwarded call.
        this.videoView = videoView;
    }

    /**
     * VideoViewのreset()は何もしません。
     */
    @Override
    public final void reset() {
    }

    /**
     * VideoViewのsetContentSource()は何もしません。
     */
    @Override
    public final void setContentSource(final ContentFile file, final boolean forVideoView) {
    }

    @Override
    public final MediaController.MediaPlayerControl getMediaPlayerControl() {
        // VideoView implements MediaPlayerControl itself, so it is returned directly.
        return videoView;
    }

    @Override
    public final View getView() {
        return videoView;
    }

    @Override
    public final void setMediaController(final MediaController mediaController) {
        // The controller is set on the wrapped view only; the adapter keeps no reference to it.
        videoView.setMediaController(mediaController);
    }

    @Override
    public final void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    @Override
    public final void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    @Override
    public final void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        videoView.setOnPreparedListener(l);
    }

    @Override
    public final void setVideoURI(final Uri uri) {
        // No timer is started here, unlike VideoPlayerView.setVideoURI.
        videoView.setVideoURI(uri);
    }

}
