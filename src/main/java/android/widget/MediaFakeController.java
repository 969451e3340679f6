/*
 * Runs a media controller on its own fields: a MediaPlayerControl drives play, pause and seeks,
 * while a seek bar on a 0 to 1000 scale, two time labels and a pause icon mirror the player. Built
 * in code, the controller sits in its own frame, and setAnchorView builds the rows; show then puts
 * the frame in a popup over the anchor's window, and hide dismisses it. Built from XML there is no
 * frame, so show and hide only flip mShowing. Two reused Runnables schedule the auto-hide and a
 * once-a-second refresh, and a seek-bar drag stops and restarts them.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Formatter;
import java.util.Locale;

/**
 * The app's own copy of the platform MediaController, used on API 28 and later where the app may no
 * longer reach the platform class's private fields. It keeps the platform API and field names (the
 * app rebinds mSeekListener, mFfwdListener, mRewListener, mPauseButton, ... by reflection), builds
 * its controller view in code and shows it in a PopupWindow at the bottom of the anchor.
 */
public class MediaFakeController extends MediaController {
    /**
     * Milliseconds before the controller hides itself; show() uses it, and most clicks, keys and
     * drag ends restart it.
     */
    private static final int sDefaultTimeout = 3000;

    /**
     * Null until setMediaPlayer; each method and listener here that reads it checks for null
     * first.
     */
    private MediaPlayerControl mPlayer;
    private final Context mContext;
    /**
     * Set only by setAnchorView; while null, show neither opens the popup nor sets mShowing, and
     * hide returns at once.
     */
    private View mAnchor;
    /**
     * This view on the XML path, the built LinearLayout after setAnchorView; updatePausePlay does
     * nothing while it is null.
     */
    private View mRoot;
    /**
     * Becomes the popup's content; null on the XML path, so show never creates a popup there.
     */
    private final FrameLayout mDecor;
    /**
     * Created on the first show that has a window token and reused after that.
     */
    private PopupWindow mWindow;
    private ProgressBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    /**
     * Goes true in show and false in hide; show opens the popup only when it changes from false to
     * true, and the refresh loop stops once it is false.
     */
    private boolean mShowing;
    /**
     * True while the seek bar thumb is held; setProgress then leaves the views alone and returns
     * 0.
     */
    private boolean mDragging;
    private final boolean mUseFastForward;
    /**
     * When true, rew and ffwd keep the visibility they already have; otherwise mUseFastForward
     * decides it.
     */
    private final boolean mFromXml;
    private final StringBuilder mFormatBuilder = new StringBuilder();
    /**
     * Writes into mFormatBuilder with the locale that is the default at construction;
     * stringForTime empties the builder before each use and returns the text as a String.
     */
    private final Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    private ImageButton mPauseButton;
    private ImageButton mFfwdButton;
    private ImageButton mRewButton;
    private ImageButton mPrevButton;

    /**
     * XML path: mRoot is this, so onFinishInflate wires whichever button fields are set; fast
     * forward counts as on, and no frame is made.
     */
    public MediaFakeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRoot = this;
        mUseFastForward = true;
        mFromXml = true;
        mDecor = null;
    }

    /**
     * Code path: the controller is lifted out of any parent and placed in mDecor, which show later
     * hands to a PopupWindow.
     */
    public MediaFakeController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        mContext = context;
        mUseFastForward = useFastForward;
        mFromXml = false;
        // Like the platform's floating window: the controller lives in a frame of its own (taken
        // out of the platform's window, which this class never shows).
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mDecor = new FrameLayout(context);
        // Full width and wrapped height, so the controller fills the popup, whose width show sets
        // to the anchor's width.
        mDecor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These settings let this view take key events for dispatchKeyEvent; with
        // FOCUS_AFTER_DESCENDANTS it keeps focus only when no child wants it, so the pause button
        // wins once the rows exist.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    public MediaFakeController(Context context) {
        this(context, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // On the XML path mRoot is this; initControllerView skips each button field that is null,
        // so it binds only what is set by now.
        if (mRoot != null) {
            initControllerView(mRoot);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Refreshes the pause icon at once; this does nothing while mRoot or mPauseButton is still
        // null.
        updatePausePlay();
    }

    @Override
    public void setAnchorView(View view) {
        // Must come before show, which opens nothing without an anchor.
        mAnchor = view;
        // Drops any earlier children and rebuilds, so every button and label field now points to
        // new views with fresh listeners.
        removeAllViews();
        mRoot = makeControllerView();
        addView(mRoot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The controller rows: (prev,) rew, pause, ffwd, then time and seek bar. */
    protected View makeControllerView() {
        final LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Black with alpha 0xCC: a mostly opaque dark backdrop.
        root.setBackgroundColor(0xCC000000);
        final LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.CENTER);
        // prev has no listener here, so it stays hidden; the app hides the whole row by it
        mPrevButton = addButton(buttons, android.R.drawable.ic_media_previous);
        mPrevButton.setVisibility(View.GONE);
        mRewButton = addButton(buttons, android.R.drawable.ic_media_rew);
        mPauseButton = addButton(buttons, android.R.drawable.ic_media_pause);
        mFfwdButton = addButton(buttons, android.R.drawable.ic_media_ff);
        root.addView(buttons);
        final LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTime = new TextView(mContext);
        // A SeekBar, so the instanceof check in initControllerView attaches mSeekListener.
        mProgress = new SeekBar(mContext);
        mEndTime = new TextView(mContext);
        bar.addView(mCurrentTime);
        // Zero width with weight 1 gives the bar all the space left between the two time labels.
        bar.addView(mProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mEndTime);
        root.addView(bar);
        // Runs after all fields are set, because it reads them to attach listeners and set the
        // visibility of rew and ffwd.
        initControllerView(root);
        return root;
    }

    private ImageButton addButton(LinearLayout row, int icon) {
        final ImageButton button = new ImageButton(mContext);
        button.setImageResource(icon);
        row.addView(button);
        return button;
    }

    /**
     * Binds listeners on the current button fields and, on the code path, hides rew and ffwd when
     * fast forward is off. A seek bar max of 1000 makes progress count thousandths of the
     * duration, so 250 means a quarter of the way.
     */
    private void initControllerView(View v) {
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }
        if (mFfwdButton != null) {
            mFfwdButton.setOnClickListener(mFfwdListener);
            if (!mFromXml) {
                mFfwdButton.setVisibility(mUseFastForward ? View.VISIBLE : View.GONE);
            }
        }
        if (mRewButton != null) {
            mRewButton.setOnClickListener(mRewListener);
            if (!mFromXml) {
                mRewButton.setVisibility(mUseFastForward ? View.VISIBLE : View.GONE);
            }
        }
        if (mProgress instanceof SeekBar) {
            ((SeekBar) mProgress).setOnSeekBarChangeListener(mSeekListener);
        }
        if (mProgress != null) {
            mProgress.setMax(1000);
        }
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * Only disables and never enables: a control stays off until setEnabled(true) turns it on, and
     * that call runs this right after. The seek bar goes off only when the player can seek in
     * neither direction.
     */
    private void disableUnsupportedButtons() {
        if (mPlayer == null) {
            return;
        }
        if (mPauseButton != null && !mPlayer.canPause()) {
            mPauseButton.setEnabled(false);
        }
        if (mRewButton != null && !mPlayer.canSeekBackward()) {
            mRewButton.setEnabled(false);
        }
        if (mFfwdButton != null && !mPlayer.canSeekForward()) {
            mFfwdButton.setEnabled(false);
        }
        if (mProgress != null && !mPlayer.canSeekBackward() && !mPlayer.canSeekForward()) {
            mProgress.setEnabled(false);
        }
    }

    /** Shows the controller; it hides itself after timeout ms (0: stays until hide()). */
    @Override
    public void show(int timeout) {
        // The popup step runs only on a change from hidden to shown with an anchor; later calls
        // just refresh the views and restart the timer.
        if (!mShowing && mAnchor != null) {
            setProgress();
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            disableUnsupportedButtons();
            // With no mDecor, or before the anchor has a window, no popup appears, yet mShowing
            // still turns true, so later show calls do not try again until hide clears it.
            if (mDecor != null && mAnchor.getWindowToken() != null) {
                if (mWindow == null) {
                    mWindow = new PopupWindow(mDecor, mAnchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Set again on each show because the anchor may have changed size since the popup
                // was made.
                mWindow.setWidth(mAnchor.getWidth());
                // showAtLocation places the popup in the anchor's window, not next to the anchor:
                // at the bottom edge, start side, with no offset.
                mWindow.showAtLocation(mAnchor, Gravity.BOTTOM | Gravity.START, 0, 0);
            }
            mShowing = true;
        }
        // Runs on every show, even when already showing, so the icon and the refresh loop stay
        // current.
        updatePausePlay();
        post(mShowProgress);
        // The pending fade-out is cancelled first, so each show restarts the countdown instead of
        // stacking hides; with timeout 0 none is posted and the controller stays up until hide.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        if (mAnchor == null) {
            return;
        }
        if (mShowing) {
            // The refresh loop stops first; a queued mFadeOut stays posted and later calls hide
            // again, which then finds mShowing false.
            removeCallbacks(mShowProgress);
            if (mWindow != null) {
                mWindow.dismiss();
            }
            mShowing = false;
        }
    }

    /**
     * Held in one field so removeCallbacks in show cancels the same instance that was posted.
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            final int pos = setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                // The next run lands on the next whole second of playback: at 12345 ms, 12345 %
                // 1000 = 345, so it waits 655 ms. The loop ends while dragging, when hidden,
                // paused or without a player; show and onStopTrackingTouch post it again.
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    /**
     * Hours appear only from 3600 s on: 3723000 ms is 3723 s and prints 1:02:03, while 65000 ms
     * prints 01:05. A duration of -1 divides to 0 s and prints 00:00.
     */
    private String stringForTime(int timeMs) {
        final int totalSeconds = timeMs / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Reads position and duration once, updates the bar, the buffer mark and both labels, and
     * returns the position for the loop's timing; without a player or while dragging it changes
     * nothing and returns 0.
     */
    private int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        final int position = mPlayer.getCurrentPosition();
        final int duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // Long math keeps the product in range: a 50-minute position is 3,000,000 ms, and
                // 1000 times that overflows an int. A position of 30000 in 120000 ms gives 250; a
                // duration of 0 or less leaves the bar as it was.
                mProgress.setProgress((int) (1000L * position / duration));
            }
            // The buffer percentage is scaled to the 0 to 1000 range, so 45 becomes 450.
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A held finger keeps the controller up with no timeout, lifting it restarts the 3 s
        // timer, and a cancelled gesture hides the controller.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                show(0);
                break;
            case MotionEvent.ACTION_UP:
                show(sDefaultTimeout);
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
            default:
                break;
        }
        // Always consumes the event, so the later events of the same gesture arrive here too.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // Acting only on the first down press means a held key or its up event changes nothing,
        // though the branches below still consume them.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(sDefaultTimeout);
                if (mPauseButton != null) {
                    mPauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.start();
                updatePausePlay();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Volume and camera keys get default handling without showing the controller.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }
        // Any other key shows the controller and then gets default handling.
        show(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show(sDefaultTimeout);
        }
    };

    private void updatePausePlay() {
        if (mRoot == null || mPauseButton == null || mPlayer == null) {
            return;
        }
        // The icon shows the current state: pause while playing, play while paused.
        mPauseButton.setImageResource(mPlayer.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Toggles on the player's own isPlaying and then refreshes the icon; callers restart the timer
     * themselves.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Sets every control first, then lets disableUnsupportedButtons switch off what the player
     * can't do, so setEnabled(true) never turns on an unsupported control.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mFfwdButton != null) {
            mFfwdButton.setEnabled(enabled);
        }
        if (mRewButton != null) {
            mRewButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A timeout of one hour keeps the controller up during the drag; it runs before
            // mDragging is set, so this call still refreshes the views once.
            show(3600000);
            mDragging = true;
            // Stops the refresh loop so it can't move the thumb under the finger.
            removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Ignores changes made by setProgress, which would otherwise seek to where the player
            // already is.
            if (!fromuser || mPlayer == null) {
                return;
            }
            // Seeks on every user move, not only on release: progress 250 of a 120000 ms duration
            // gives 30000 ms, and long math avoids overflow for long media.
            final long newposition = (long) mPlayer.getDuration() * progress / 1000L;
            mPlayer.seekTo((int) newposition);
            if (mCurrentTime != null) {
                mCurrentTime.setText(stringForTime((int) newposition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // mDragging is cleared before setProgress, which would otherwise return without
            // updating; then the timer and the refresh loop restart.
            mDragging = false;
            setProgress();
            updatePausePlay();
            show(sDefaultTimeout);
            post(mShowProgress);
        }
    };

    private View.OnClickListener mRewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayer == null) {
                return;
            }
            // Five seconds back, with no clamping: at 3000 ms this asks the player for -2000.
            mPlayer.seekTo(mPlayer.getCurrentPosition() - 5000);
            setProgress();
            show(sDefaultTimeout);
        }
    };

    private View.OnClickListener mFfwdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayer == null) {
                return;
            }
            // Fifteen seconds forward, not clamped to the duration; setProgress right after shows
            // the position the player reports.
            mPlayer.seekTo(mPlayer.getCurrentPosition() + 15000);
            setProgress();
            show(sDefaultTimeout);
        }
    };

}
