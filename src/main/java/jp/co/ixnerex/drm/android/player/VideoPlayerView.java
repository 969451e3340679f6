/*
 * A VideoView that reports its own buffer percentage and keeps seeks within content that is
 * already available. When a seek is cut short, it pauses and shows the controller. A lazily
 * created ProgressLimiter holds the content tracker, a logger and a timer; setVideoURI and
 * setVideoPath start the timer and reset cancels it. setContentSource chooses the BufferPercent
 * source that the overridden getBufferPercentage delegates to.
 */
package jp.co.ixnerex.drm.android.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.player.playback.BufferPercent;
import jp.co.ixnerex.drm.android.player.playback.BufferPercents;
import jp.co.ixnerex.drm.android.player.playback.ProgressLimiter;

/**
 * Androidの動画プレーヤークラスＶＩｄｅｏＶｉｅｗを拡張します。
 *
 */
public class VideoPlayerView extends VideoView implements PlayerView2 {

    /**
     * Androidの動画プレーヤークラスＶＩｄｅｏＶｉｅｗを使用する場合の、バッファーパーセンテージ実装です。
     *
     */
    protected final class BufferPercentSource implements BufferPercent {
        /**
         * Calls VideoView's own implementation through super, avoiding a loop back into the
         * overridden getBufferPercentage.
         */
        @Override
        public final int getBufferPercent() {
            return VideoPlayerView.super.getBufferPercentage();
        }
    }

    /**
     * Stored by setMediaController so showController can show it after a buffer-overrun pause.
     */
    public MediaController mediaController;

    /**
     * Reach this only through getProgressLimiter, which creates it on first use.
     */
    private ProgressLimiter progressLimiter;

    /**
     * バッファーパーセンテージの取得元です。
     *
     * @see #getProgressLimiter()
     */
    private BufferPercent bufferPercentSource = new BufferPercentSource();

    /**
     * インスタンスを生成します。
     *
     * @param context コンテキスト
     */
    public VideoPlayerView(final Context context) {
        super(context);
    }

    @Override
    public void reset() {
        final ProgressLimiter progressLimiter = this.getProgressLimiter();
        // The timer exists only after a video source was set, hence the null check; the field is
        // cleared afterwards.
        if (progressLimiter.timer != null) {
            progressLimiter.timer.cancel();
        }
        progressLimiter.timer = null;
    }

    @Override
    public final void setContentSource(final ContentFile file,
            final boolean useVideoViewBuffer) {
        // A null file clears the tracker, so later percentages no longer come from a content file.
        this.getProgressLimiter().bufferSource = file == null ? null
                : new ContentFile.ProgressTracker(file);
        if (this.getProgressLimiter().bufferSource != null) {
            this.getProgressLimiter().logger.debug("contentPosition="
                + this.getProgressLimiter().bufferSource.file.offset);
            this.getProgressLimiter().logger.debug("contentLength="
                + this.getProgressLimiter().bufferSource.file.length);
            this.getProgressLimiter().logger.debug("ProgressiveCache.isFileFull(): "
                + this.getProgressLimiter().bufferSource.isComplete());
            this.getProgressLimiter().logger.debug("ProgressiveCache.getRatio(): "
                + this.getProgressLimiter().bufferSource.progress);
        }
        // バッファ制御を行うため、自分でバッファーパーセンテージを返すオブジェクトを用意します。
        final ProgressLimiter limiter = this.getProgressLimiter();
        final BufferPercent contentSource =
            useVideoViewBuffer ? new BufferPercentSource() : null;
        // Selection order: an incomplete tracked file uses the tracker's actual percent; otherwise
        // VideoView's own percent if useVideoViewBuffer is set; otherwise a zero source. Example:
        // a complete file with useVideoViewBuffer false selects ZeroBufferPercent.
        this.bufferPercentSource =
            limiter.bufferSource != null
                && !limiter.bufferSource.isComplete()
                ? new BufferPercents.ActualBufferPercent(
                    limiter.bufferSource)
                : contentSource != null
                    ? contentSource : new BufferPercents.ZeroBufferPercent((byte) 0);
    }

    public final void showController() {
        if (this.mediaController != null) {
            // A timeout of 0 keeps the controller visible until it is hidden explicitly.
            this.mediaController.show(0);
        }
    }

    @Override
    public int getBufferPercentage() {
        return this.bufferPercentSource.getBufferPercent();
    }

    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        return this;
    }

    /**
     * 内部で使用する追い越し動作抑制部分です。
     *
     * @return 追い越し動作抑制部分
     */
    protected ProgressLimiter getProgressLimiter() {
        if (this.progressLimiter == null) {
            // The anonymous subclass keeps the base pause behaviour and then shows the controller,
            // so the user sees the paused state.
            this.progressLimiter = new ProgressLimiter(this) {
                @Override
                public final void pauseForBufferOverrun() {
                    super.pauseForBufferOverrun();
                    VideoPlayerView.this.showController();
                }
            };
        }
        return this.progressLimiter;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * シーク位置を制限し、制限された場合はバッファ待ちの一時停止を行います。
     */
    @Override
    public void seekTo(final int msec) {
        // A result different from msec means the seek was limited; playback pauses, then still
        // seeks to the limited position.
        final int targetMsec = this.getProgressLimiter().limitPosition(msec);
        if (targetMsec != msec) {
            this.getProgressLimiter().pauseForBufferOverrun();
        }

        super.seekTo(targetMsec);
    }

    @Override
    public void setMediaController(final MediaController controller) {
        this.mediaController = controller;
        // Stored before delegating, so showController works with the same controller that
        // VideoView uses.
        super.setMediaController(mediaController);
    }

    @Override
    public void setVideoPath(final String path) {
        super.setVideoPath(path);
        // The timer is started after the superclass has taken the new source; the same applies in
        // setVideoURI.
        this.getProgressLimiter().ensureTimerStarted();
    }

    @Override
    public void setVideoURI(final Uri uri) {
        super.setVideoURI(uri);
        this.getProgressLimiter().ensureTimerStarted();
    }

}
