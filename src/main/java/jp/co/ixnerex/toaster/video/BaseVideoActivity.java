/*
 * Base activity for video playback that adds resume positions, intent-driven options and DRM error
 * dialogs to PlayerActivity. onCreate parses the launch Intent into intentArgs and seeds
 * playbackRange. openUri may then replace that range with a saved position before delegating, and
 * onResume opens the session with flags built from intentArgs and a resource string. onPause saves
 * the position, and onCompletion resets it to 0, may launch a post-play Intent, and then shows the
 * controller or finishes. onCreate must run before the other callbacks, because they read
 * intentArgs.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import java.io.FileNotFoundException;

import jp.co.ixnerex.drm.android.player.ErrorHandler;
import jp.co.ixnerex.drm.android.player.PlaybackRange;
import jp.co.ixnerex.drm.android.player.PlayerActivity;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenListener;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory.DrmSession;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory.ExceptionDispatcher;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory.PlaybackFlags;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory.ResultListener;
import jp.co.ixnerex.drm.android.rights.error.ErrorResponseException;
import jp.co.ixnerex.drm.ui.DialogFactory;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.ContentTitle;
import jp.co.ixnerex.toaster.controller.PlayerPreferences;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.PlaybackArgs;
import jp.co.ixnerex.toaster.video.player.ResumeStore;
import jp.co.ixnerex.toaster.video.player.ResumeStoreHolder;
import jp.co.ixnerex.toolbox.app.ActivityGuard;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

public abstract class BaseVideoActivity extends PlayerActivity {
    final TaggedLogger log = TaggedLogger.tagFor(this);
    /**
     * Created lazily from the application context by getResumeStore, so read it only through that
     * method.
     */
    private ResumeStore resumeStore;
    /**
     * Set by onError and never cleared in this class. Once it is true, onCompletion skips the
     * post-play Intent and finishes.
     */
    private boolean errorDetected = false;
    /**
     * Wall-clock time of the last completion, where 0 means there has been none. onPause saves
     * nothing within 5000 ms of it.
     */
    private long lastStopTime = 0L;
    /**
     * Null until onCreate has parsed the launch Intent.
     */
    private PlaybackArgs intentArgs;
    /**
     * getSink returns this same instance on every call.
     */
    private final ResultListener drmSink = new DrmSink(DrmRightsActivity.class);

    /**
     * Shows an error dialog for the two failure kinds overridden here, each with its own fixed
     * code and the exception message as text.
     */
    static final class DrmErrorDialogs extends ErrorHandler {
        DrmErrorDialogs(Activity activity) {
            super(activity);
        }

        @Override
        public final void onFileNotFound(FileNotFoundException e) {
            new DialogFactory(activity)
                    .createErrorDialog(
                            4321015, e.getMessage())
                    .show();
        }

        @Override
        public final void onHttpError(ErrorResponseException e) {
            new DialogFactory(activity)
                    .createErrorDialog(
                            4321023, e.getMessage())
                    .show();
        }
    }

    /**
     * Returns true when the Intent resolves to an activity in another package, or to an exported
     * activity in this package. It returns false when nothing resolves or the activity info cannot
     * be read. For example, an Intent that resolves to a non-exported activity of this app yields
     * false, so onCompletion does not start it.
     */
    private boolean isLaunchable(Intent intent) {
        PackageManager pm = getPackageManager();
        ComponentName component = intent.resolveActivity(pm);
        if (component == null) {
            return false;
        }
        if (!getPackageName().equals(component.getPackageName())) {
            return true;
        }
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ResumeStore getResumeStore() {
        if (resumeStore == null) {
            resumeStore = ResumeStoreHolder.getStore(getApplicationContext());
        }
        return resumeStore;
    }

    /**
     * Returns the resume-store key. It uses the facade's content id when set, otherwise a form of
     * its Uri, and null when both are missing.
     */
    private String getContentId() {
        String contentId = getFacade().getContentId();
        if (contentId != null) {
            return contentId;
        }
        Uri uri = getFacade().getUri();
        if (uri == null) {
            return null;
        } else {
            String ssp = uri.getSchemeSpecificPart();
            if (   TextUtils.isEmpty(uri.getAuthority())
                || TextUtils.isEmpty(ssp))
            {
                return uri.toString();
            } else {
                return ssp;
            }
        }
    }

    @Override
    public final ResultListener getSink() {
        return drmSink;
    }

    @Override
    public void openUri(Uri uri) {
        // The title is set unless the facade is already open and the showStreamingTitle trait is
        // off.
        boolean setTitle = true;
        if (getFacade().isOpen()) {
            if (!TraitsHolder.Traits.instance.showStreamingTitle) {
                setTitle = false;
            }
        }
        if (setTitle) {
            String title = new ContentTitle(getFacade().getMetadata()).getTitle(getResources());
            if (title != null) {
                setTitle(title);
            }
        }

        // A saved position above 0 replaces the intent's seek position. The second argument is
        // true when no range exists yet or the current range has clamped set.
        int position = getResumeStore().getPosition(getContentId());
        if (position > 0) {
            playbackRange = new PlaybackRange(
                    position,
                    null == playbackRange || playbackRange.clamped);
        }

        super.openUri(uri);

        // Only when showBuffering was requested and the facade is not yet open is the player view
        // pointed at the facade's listener.
        if (intentArgs.showBuffering && !getFacade().isOpen()) {
            getPlayerView().setContentSource(
                    getFacade().getListener(),
                    true);
        }
    }

    public abstract boolean shouldUseDrm();

    /**
     * 再生終了後に呼ばれる。
     * エラーなく終了していて、後続アクティビティ開始OKの場合にそれを開始。
     * エラーがあるか終了要求が出ていれば finish() を呼び、そうでなければコントローラを表示する。
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        log.debug("onCompletion(): mErrorDetected=" + errorDetected);
        // Recorded before the reset below, so that a pause right after completion does not
        // overwrite the stored 0.
        lastStopTime = System.currentTimeMillis();
        getResumeStore().putPosition(getContentId(), 0);

        if (!errorDetected && intentArgs.postPlayIntent != null) {
            if (ActivityGuard.canStartActivity(this)) {
                // The copy leaves the Intent held in intentArgs unchanged. The URI grant flags are
                // cleared, so this launch passes no URI permission to the next activity.
                Intent next = new Intent(intentArgs.postPlayIntent);
                next.setFlags(next.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // An Intent that cannot be resolved, or that resolves to a non-exported activity
                // of this app, is skipped silently.
                if (isLaunchable(next)) {
                    startActivity(next);
                }
            }
        }

        // This branch runs even after a post-play launch, so the player finishes only on error or
        // when finishOnComplete is set.
        if (!errorDetected && !intentArgs.finishOnComplete) {
            getControllerView().show(0);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With DRM, the delegate handles creation instead of the superclass. requestWindowFeature
        // comes before setContentView, as Android requires.
        if (!shouldUseDrm()) {
            super.onCreate(savedInstanceState);
        } else {
            delegate.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            setContentView(wrapContentView(getPlayerFragment().getView()));
        }

        // intent.extra
        intentArgs = new PlaybackArgs(getIntent());
        // With no extras, this starts at offset 0 with play true. openUri may later override the
        // offset with a saved one.
        playbackRange = new PlaybackRange(intentArgs.seekPosition, intentArgs.play);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Remembered so that onCompletion, if it follows, finishes instead of showing the
        // controller or launching the next activity.
        errorDetected = true;
        return super.onError(mp, what, extra);
    }

    @Override
    public void onPause() {
        log.debug("onPause()");
        ((FullScreenListener) getControllerView()).setFullScreenMode(false);
        super.onPause();

        // Example with duration 60000: at position 58000, 58000+3000 exceeds 60000, so 0 is saved
        // and the next open starts over. At position 50000, 50000 is saved.
        int position = getPositionTracker().getClampedOffset();

        // Within 5000 ms after completion nothing is saved, which keeps the 0 written by
        // onCompletion. A duration of 0 or less also saves nothing.
        if (lastStopTime == 0L || 5000 < (System.currentTimeMillis() - lastStopTime)) {
            int duration = getPlayerView().getMediaPlayerControl().getDuration();
            if (duration > 0) {
                int saving;
                if (duration < (position + 3000)) {
                    saving = 0;
                } else {
                    saving = position;
                }
                getResumeStore().putPosition(getContentId(), saving);
            }
        }
        getControllerView().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FullScreenListener) getControllerView()).setFullScreenMode(new PlayerPreferences(this).isFullscreen());
        log.debug("onResume(): calling getFacade().openAsync()");
        DrmSession facade = getFacade();
        Uri data = getIntent().getData();
        PlaybackFlags defaults = PlaybackFlags.ACTIVE;
        boolean reacquireRights = intentArgs.reacquireRights;
        // A new PlaybackFlags is built only when ACTIVE's active value differs from the
        // reacquireRights extra. markConsumed is applied in either case.
        PlaybackFlags flags = (defaults.active != reacquireRights
                ? new PlaybackFlags(reacquireRights, defaults.consumed, defaults.escaping)
                : defaults).markConsumed();
        // Boolean.valueOf yields true only for the text "true", ignoring case. The result replaces
        // the escaping flag when it differs.
        boolean forbidHdmiOutput = Boolean.valueOf(getString(R.string.traits_forbid_hdmi_output));
        facade.open(data,
                flags.escaping != forbidHdmiOutput
                        ? new PlaybackFlags(flags.active, flags.consumed, forbidHdmiOutput)
                        : flags);
    }

    @Override
    protected void onStart() {
        super.onStart();
        log.debug("onStart()");
    }

    @Override
    protected void onStop() {
        log.debug("onStop()");
        // Runs after onPause has saved a position, and clears the store before the superclass
        // stops.
        getResumeStore().clear();
        super.onStop();
    }

    /**
     * Logs each sink error at info level, then dispatches it through an ExceptionDispatcher to
     * DrmErrorDialogs bound to this activity.
     */
    final class DrmSink extends PlayerActivity.ActivitySink {
        DrmSink(Class<?> launchTarget) {
            super(launchTarget);
        }

        @Override
        public final void onSinkError(Exception exception) {
            log.info(
                    "Sink.onError",
                    exception);
            ExceptionDispatcher handler =
                    new ExceptionDispatcher(
                            new DrmErrorDialogs(BaseVideoActivity.this));
            handler.dispatch(exception);
        }
    }
}
