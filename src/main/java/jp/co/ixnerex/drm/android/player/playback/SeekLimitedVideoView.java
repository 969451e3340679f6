/*
 * A video view that pauses when seeks come faster than minSeekIntervalMs and resumes once seeking
 * has been quiet for that long. seekTo sets the seeking flag. A thread started in the constructor
 * polls that flag and, once the interval has passed, posts showControllerTask to the main handler,
 * which restarts playback. The thread loops until reset sets released.
 */
package jp.co.ixnerex.drm.android.player.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import jp.co.ixnerex.drm.android.player.VideoPlayerView;

/**
 * 短い間隔で連続してシークされた場合に再生を一時停止し、
 * 最後のシークから一定時間が経過した後に再生を再開する動画ビューです。
 * バッファ量による再生位置の制限には{@link ProgressLimiter}を使用します。
 *
 */
public class SeekLimitedVideoView extends VideoPlayerView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressLimiter progressLimiter;

    private long lastSeekTime;
    private long minSeekIntervalMs = 500;
    private volatile boolean seeking;
    private volatile boolean released;

    /**
     * コンストラクタ
     * @param context アプリケーションのコンテキスト
     * @see VideoPlayerView#VideoPlayerView(android.content.Context)
     */
    public SeekLimitedVideoView(Context context) {
        super(context);
        seeking = false;
        new Thread(watcherTask).start();
        progressLimiter = new ProgressLimiter(this, mainHandler) {
            @Override
            public void pauseForBufferOverrun() {
                super.pauseForBufferOverrun();
                showController();
                // Clearing seeking stops showControllerTask from restarting playback that was
                // paused for lack of buffer.
                seeking = false;
            }
        };
    }

    private void resetSeekState() {
        // Backdating by one interval means the first seek on a new source is not treated as rapid,
        // because elapsed already equals the interval rather than falling below it.
        lastSeekTime = System.currentTimeMillis() - minSeekIntervalMs;
        seeking = false;
    }

    /** 最後のシーク動作時から現在までの時間を取得します。 */
    private long getElapsedFromLastSeekTo() {
        return System.currentTimeMillis() - lastSeekTime;
    }

    @Override
    public final void reset() {
        released = true;
        super.reset();
    }

    @Override
    public ProgressLimiter getProgressLimiter() {
        return progressLimiter;
    }

    @Override
    public void seekTo(int pos) {
        // Example with a 500 ms interval: seeks at 1000 and 1300 ms are 300 ms apart, so the
        // second one pauses playback.
        if (false == seeking && isPlaying() && getElapsedFromLastSeekTo() < minSeekIntervalMs) {
            if (isPlaying()) {
                pause();
                // seeking is set only if pause took effect, so the watcher acts only on a player
                // this method stopped.
                if (!isPlaying()) {
                    seeking = true;
                }
            }
        }
        lastSeekTime = System.currentTimeMillis();
        super.seekTo(pos);
    }

    /** 最小のシーク間隔をミリ秒で設定します。 */
    public void setMsecMinSeekInterval(long msec) {
        minSeekIntervalMs = msec;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        resetSeekState();
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        resetSeekState();
    }

    private final Runnable watcherTask = new Runnable() {
        public final void run() {
            while (!released) {
                long interval = minSeekIntervalMs;
                // A zero interval would make the loop spin, so 500 ms is used instead.
                if (interval == 0) interval = 500;
                if (false != seeking) {
                    long elapsed = getElapsedFromLastSeekTo();
                    if (minSeekIntervalMs <= elapsed) {
                        mainHandler.post(showControllerTask);
                    } else {
                        // Sleeps only for the time left; for example, 200 ms elapsed of 500 leaves
                        // 300.
                        interval = minSeekIntervalMs - elapsed;
                    }
                }
                try { Thread.sleep(interval); } catch (InterruptedException ignored) {}
            }
        }
    };

    private final Runnable showControllerTask = new Runnable() {
        public final void run() {
            // The watcher can post this more than once before it runs; this check turns the extra
            // runs into no-ops.
            if (!seeking) return;
            seeking = false;
            if (!isPlaying()) {
                start();
                if (null != mediaController) {
                    mediaController.show();
                }
                // 再生が始まっていなければ次回に再試行する
                if (!isPlaying()) {
                    // The watcher posts again after another interval.
                    seeking = true;
                }
            }
        }
    };
}
