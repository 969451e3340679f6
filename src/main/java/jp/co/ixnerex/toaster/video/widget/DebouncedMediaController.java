/*
 * Wraps the superclass's seek-bar, fast-forward and rewind listeners: installListeners, run at the
 * end of each constructor, reads each original listener from a MediaFakeController field by
 * reflection, keeps it, and stores a wrapper in its place. The seek wrapper pauses playback while
 * the thumb is dragged and resumes it on release. The two button wrappers share one timestamp, so
 * at most one of their clicks passes per 400 ms. setMediaPlayer must be called before the first
 * drag, since the seek wrapper uses the stored player directly.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaFakeController;
import android.widget.SeekBar;

import java.lang.reflect.Field;

/**
 * シークバー操作中は再生を一時停止し、早送り・巻き戻しの連続クリックを抑制する MediaController です。
 */
public class DebouncedMediaController extends FullScreenMediaController {
	/**
	 * Shared by both button wrappers; because it starts at construction time, any click in the
	 * first 400 ms after construction is dropped.
	 */
	private long lastClickTime;
	private MediaController.MediaPlayerControl mediaPlayer;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private OnClickListener ffwdListener;
	private OnClickListener rewListener;
	private final long seekDelayMs = 400;

	public DebouncedMediaController(Context context) {
		super(context);
		lastClickTime = System.currentTimeMillis();
		installListeners();
	}

	public DebouncedMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastClickTime = System.currentTimeMillis();
		installListeners();
	}

	public DebouncedMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
		lastClickTime = System.currentTimeMillis();
		installListeners();
	}

	private void installListeners() {
		final SeekBar.OnSeekBarChangeListener outerSeekListener = new SeekBar.OnSeekBarChangeListener() {
			// Remembers whether playback was running when the drag began, so release restarts only
			// playback that the drag itself paused.
			boolean wasPlaying;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (seekListener != null) {
					seekListener.onProgressChanged(seekBar, progress, fromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (seekListener != null) {
					seekListener.onStartTrackingTouch(seekBar);
				}
				wasPlaying = mediaPlayer.isPlaying();
				if (wasPlaying) {
					mediaPlayer.pause();
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (wasPlaying) {
					wasPlaying = false;
					mediaPlayer.start();
				}
				if (seekListener != null) {
					seekListener.onStopTrackingTouch(seekBar);
				}
			}
		};

		final OnClickListener outerFfwdListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ffwdListener != null) {
					long curTime = System.currentTimeMillis();
					// Example: a click that passes at 1000 ms stores 1000. A click at 1300 (gap
					// 300) is then dropped, and one at 1450 (gap 450) passes, whichever of the two
					// buttons it comes from.
					if (curTime - lastClickTime >= seekDelayMs) {
						lastClickTime = curTime;
						ffwdListener.onClick(view);
					}
				}
			}
		};

		final OnClickListener outerRewListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (rewListener != null) {
					long curTime = System.currentTimeMillis();
					if (curTime - lastClickTime >= seekDelayMs) {
						lastClickTime = curTime;
						rewListener.onClick(view);
					}
				}
			}
		};

		// Runs after the superclass constructor, so these fields already hold whatever listeners
		// it set. A failed lookup is swallowed: fields replaced before the failure keep their
		// wrappers, and the rest keep their original listeners.
		try {
			Field f = MediaFakeController.class.getDeclaredField("mSeekListener");
			f.setAccessible(true);
			seekListener = (SeekBar.OnSeekBarChangeListener) f.get(this);
			f.set(this, outerSeekListener);

			f = MediaFakeController.class.getDeclaredField("mFfwdListener");
			f.setAccessible(true);
			ffwdListener = (OnClickListener) f.get(this);
			f.set(this, outerFfwdListener);

			f = MediaFakeController.class.getDeclaredField("mRewListener");
			f.setAccessible(true);
			rewListener = (OnClickListener) f.get(this);
			f.set(this, outerRewListener);
		} catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException | NullPointerException e) {
		}
	}

	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		super.setMediaPlayer(player);
		mediaPlayer = player;
	}
}
