/*
 * Keeps playback from running past the buffered part of a content file. After ensureTimerStarted,
 * a Timer fires every 500 ms. While bufferSource is set and incomplete, it posts limitPositionTask
 * to the handler. That task clamps the current position through limitPosition and, when a clamp
 * happens, pauses and seeks back. The player is touched only on the handler's thread, not the
 * Timer thread.
 */
package jp.co.ixnerex.drm.android.player.playback;

import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import java.util.Timer;
import java.util.TimerTask;
import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * {@link MediaController.MediaPlayerControl}インターフェースに対して
 * バッファ量による制限を追加します。
 *
 * バッファ量は{@link ContentFile.ProgressTracker}で提供します。
 *
 */
public class ProgressLimiter {

    public final TaggedLogger logger = TaggedLogger.forObject("ProgressLimiter", this);

    public ContentFile.ProgressTracker bufferSource;

    final MediaController.MediaPlayerControl player;
    final Handler handler;
    public Timer timer;

    /** {@link ProgressLimiter}の処理を初期化します。 */
    public ProgressLimiter(MediaController.MediaPlayerControl player) {
        this(player, null);
    }

    ProgressLimiter(MediaController.MediaPlayerControl player, Handler handler) {
        super();
        this.player = player;
        // A null handler falls back to the main looper; the package-private constructor lets
        // callers supply another.
        this.handler = (handler == null) ? new Handler(Looper.getMainLooper()) : handler;
    }

    private Timer startTimer() {
        Timer timer = new Timer();
        timer.schedule(createTimerTask(), 500, 500);
        return timer;
    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            public final void run() {
                // bufferSource is read once into a local so that a reassignment on another thread
                // cannot change it between the check and its use.
                ContentFile.ProgressTracker source = bufferSource;
                if (source != null && !source.isComplete()) {
                    handler.post(limitPositionTask);
                }
            }
        };
    }

    final Runnable limitPositionTask = new Runnable() {
        public final void run() {
            try {
                int sec = player.getCurrentPosition();
                int lim = limitPosition(sec);
                if (sec != lim) {
                    pauseForBufferOverrun();
                    player.seekTo(lim);
                }
            } catch (IllegalStateException e) {
                // The player can throw on position queries in some states; these ticks are logged
                // and skipped.
                logger.warn("catch: ", e);
            }
        }
    };

    /** バッファが足りない場合の処理を実行します。 */
    public void pauseForBufferOverrun() {
        logger.logInfo("pauseByBufferOverRun()");
        player.pause();
    }

    /**
     * 指定位置(msec)を、現在のバッファ量から再生可能な位置までに制限した値を取得します。
     * バッファが完了している場合や再生時間が不明な場合は指定位置をそのまま返します。
     */
    public final int limitPosition(int posMSec) {
        ContentFile.ProgressTracker source = bufferSource;
        if (source != null && !source.isComplete()) {
            int duration = player.getDuration();
            if (0 < duration) {
                double ratio = source.getRemainingRatio();
                // Example: a duration of 120000 ms and a ratio of 0.25 give a limit of 30000, so a
                // request for 45000 becomes 30000.
                posMSec = Math.min(posMSec, (int)(duration * ratio));
            }
        }
        return posMSec;
    }

    /** 定期的なポジションチェックのスケジュールを開始させます。 */
    public final void ensureTimerStarted() {
        // Only the first call creates a timer; later calls do nothing.
        if (timer == null) timer = startTimer();
    }
}
