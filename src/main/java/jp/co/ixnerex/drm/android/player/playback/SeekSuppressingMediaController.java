/*
 * A media controller that uses reflection to replace MediaController's private seek bar,
 * fast-forward and rewind listeners with wrappers, keeping the originals and forwarding to them.
 * The seek wrapper pauses playback while the thumb is dragged and resumes it on release if it was
 * playing. The button wrappers drop clicks that arrive within 400 ms of the last accepted one.
 * Hooking runs in every constructor, and setMediaPlayer supplies the player the seek wrapper
 * controls.
 */
package jp.co.ixnerex.drm.android.player.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;
import java.lang.reflect.Field;
import jp.co.ixnerex.drm.android.player.ControllerView;

/**
 * シークバーの操作中は再生を一時停止し、早送り・巻き戻しボタンの
 * 連続実行を抑制する{@link MediaController}の実装です。<br>
 * MediaControllerの内部リスナをリフレクションで差し替えます。
 *
 */
public class SeekSuppressingMediaController extends ControllerView {

    /**
     * 高速シーク(FR/FF)の連続実行を防ぐためのインターバル(ms)
     */
    private final long clickIntervalMs = 400;

    /**
     * Set by setMediaPlayer, which must happen before a drag starts, because the seek wrapper
     * calls it directly.
     */
    private MediaController.MediaPlayerControl playerControl;

    private SeekBar.OnSeekBarChangeListener userSeekListener;
    private OnClickListener fastForwardListener;
    private OnClickListener rewindListener;

    /**
     * Shared by both buttons, so a rewind within 400 ms of a fast-forward is also dropped;
     * starting at construction time drops clicks in the first 400 ms too.
     */
    private long lastClickTime = System.currentTimeMillis();

    public SeekSuppressingMediaController(Context context) {
        super(context);
        hookMediaControllerListeners();
    }

    public SeekSuppressingMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        hookMediaControllerListeners();
    }

    public SeekSuppressingMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        hookMediaControllerListeners();
    }

    /** MediaControllerの内部リスナを差し替えます。差し替えに失敗した場合は何もしません。 */
    private void hookMediaControllerListeners() {

        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            boolean wasPlaying;
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null != userSeekListener) userSeekListener.onProgressChanged(seekBar, progress, fromUser);
            }
            public final void onStartTrackingTouch(SeekBar seekBar) {
                if (null != userSeekListener) userSeekListener.onStartTrackingTouch(seekBar);
                // Remembers whether playback was running, so that release restarts only what the
                // drag paused.
                if (wasPlaying = playerControl.isPlaying()) {
                    playerControl.pause();
                }
            }
            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlaying) {
                    wasPlaying = false;
                    playerControl.start();
                }
                if (null != userSeekListener) userSeekListener.onStopTrackingTouch(seekBar);
            }
        };

        OnClickListener ffListener = new OnClickListener() {
            public final void onClick(View v) {
                if (null != fastForwardListener) {
                    long curTime = System.currentTimeMillis();
                    // Example: after an accepted click at 1000 ms, a click at 1300 is dropped and
                    // one at 1400 is accepted.
                    if ((curTime - lastClickTime) >= clickIntervalMs) {
                        lastClickTime = curTime;
                        fastForwardListener.onClick(v);
                    }
                }
            }
        };

        OnClickListener rwListener = new OnClickListener() {
            public final void onClick(View v) {
                if (null != rewindListener) {
                    long curTime = System.currentTimeMillis();
                    // Same gate as fast-forward, using the same timestamp.
                    if ((curTime - lastClickTime) >= clickIntervalMs) {
                        lastClickTime = curTime;
                        rewindListener.onClick(v);
                    }
                }
            }
        };

        // Each field is read before it is overwritten, so the wrappers forward to the listener
        // MediaController installed. A failure partway through leaves earlier fields hooked and
        // later ones untouched.
        try {
            Field uf = MediaController.class.getDeclaredField("mSeekListener");
            uf.setAccessible(true);
            userSeekListener = (SeekBar.OnSeekBarChangeListener)uf.get(this);
            uf.set(this, seekListener);

            uf = MediaController.class.getDeclaredField("mFfwdListener");
            uf.setAccessible(true);
            fastForwardListener = (OnClickListener)uf.get(this);
            uf.set(this, ffListener);

            uf = MediaController.class.getDeclaredField("mRewListener");
            uf.setAccessible(true);
            rewindListener = (OnClickListener)uf.get(this);
            uf.set(this, rwListener);
        } catch (NoSuchFieldException ignored) {
        } catch (SecurityException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        playerControl = player;
    }
}
