/*
 * Runs full-screen playback around a PlayerFragment and reacts to its PlayerListener callbacks:
 * state changes toggle the header, errors become a dialog, completion finishes the activity.
 * Tapping the control overlay toggles the action bar, controls and system bars through delayed
 * Runnables posted on one Handler, and each posting cancels the opposite task first. Resource
 * flags decide whether the window is marked secure, whether orientation is locked to landscape and
 * whether a presentation display closes the activity. When an exit was requested, finish() first
 * opens the URL stored from the player config in a browsing intent.
 */
package jp.co.ixnerex.cencplayerlib.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.hardware.display.DisplayManagerCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import jp.co.ixnerex.cencplayerlib.player.core.Geometry;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerListener;
import jp.co.ixnerex.cencplayerlib.player.ui.PlayerFragment;

/**
 * Base player activity class. This can be used to expand for application.
 */
public class PlayerActivity extends AppCompatActivity
        implements DisplayManager.DisplayListener, PlayerListener
{

    protected final String logTag = "PlayerActivity";
    /**
     * Tag under which the fragment is added in onCreate, and under which it is looked up again
     * when the activity is recreated from saved state.
     */
    protected final String fragmentTag = "PLAYER_FRAGMENT";

    /**
     * Created with the activity, so every posted control and system-bar task runs on that thread's
     * looper and can be cancelled by removeCallbacks.
     */
    protected final Handler handler = new Handler();
    private final Runnable hideSystemUiTask = new Runnable() {
        public final void run() {
            hideSystemUi();
        }
    };
    private final Runnable showControlsTask = new Runnable() {
        public final void run() {
            ActionBar ab = getSupportActionBar();
            if(ab != null) ab.show();
            fullscreenControls.setVisibility(View.VISIBLE);
        }
    };
    private final Runnable hideControlsTask = new Runnable() {
        public final void run() {
            hideControlsNow();
        }
    };

    protected TextView titleView;
    private View fullscreenControls;
    /**
     * Set to true in onCreate; onControlsClicked and hideControls flip it to decide which way the
     * next tap goes.
     */
    private boolean controlsVisible;
    /**
     * Set by onComplete, onBackPressed and openSettings; finish() opens the return URL only while
     * this is true.
     */
    public boolean exitRequested = false;
    /**
     * Cleared on the first finish() that opens the return URL, so a second finish() call cannot
     * launch it again.
     */
    private boolean isReturningPending = true;

    public PlayerFragment playerFragment;

    private String title;

    /**
     * Closes the activity when the error dialog is confirmed.
     * @param dialog dialog.
     * @param which clicked button.
     */
    private void onErrorDialogClosed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * onBackPressed.
     * @param view UI.
     */
    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    private void onSettingsButtonClicked(View view) {
        openSettings();
    }

    /**
     * Toggles the controls.
     * @param view UI.
     */
    private void onControlsClicked(View view) {
        if(controlsVisible) {
            hideControls();
        }
        else {
            // Keeps the layout-fullscreen flags but drops FULLSCREEN and HIDE_NAVIGATION, so the
            // system bars reappear without the content being resized.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            controlsVisible = true;
            // A pending hide of the system bars would undo the flags just set, so it is cancelled
            // before the controls are shown 300 ms later.
            handler.removeCallbacks(hideSystemUiTask);
            handler.postDelayed(showControlsTask, 300);
        }
    }

    private void hideControls() {
        ActionBar ab = getSupportActionBar();
        if(ab != null) ab.hide();
        fullscreenControls.setVisibility(View.GONE);
        controlsVisible = false;
        // Cancels a pending show so a quick second tap does not bring the controls back; the
        // system bars are hidden 300 ms later.
        handler.removeCallbacks(showControlsTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    private void scheduleHideControls() {
        // Removing first means repeated calls (resume, then focus gain) leave one hide pending,
        // running 100 ms after the last call.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 100);
    }

    private void checkScreenMirroring() {
        // close when configured to refuse screen mirroring and a presentation display exists
        if(getResources().getBoolean(R.bool.REFUSE_SCREEN_MIRRORING)
                && DisplayManagerCompat.getInstance(this)
                        .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0) {
            finish();
        }
    }

    private void hideControlsNow() {
        hideControls();
    }

    private void hideSystemUi() {
        final int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly without clearing these flags,
        // while LAYOUT_STABLE keeps the content size fixed as they appear.
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void openSettings() {
        // Marks an exit request before leaving, so a later finish() of this activity will also
        // open the return URL.
        exitRequested = true;
        startActivityForResult(new Intent(this, SettingsActivity.class), 0);
    }

    @Override
    public final void onStatusChanged(int state) {
        // The state value is passed straight to setVisibility, so callers must send a View
        // visibility constant such as VISIBLE or GONE.
        findViewById(R.id.player_header).setVisibility(state);
    }

    @Override
    public final void onPlaybackError(ExoPlaybackException error) {
        // Defaults used when the error matches neither the renderer nor the source branch.
        int errorCode = R.string.error_code_unknown_failure;
        int errorMessage = R.string.error_cannot_playback;
        if(error instanceof ExoPlaybackException) {
            ExoPlaybackException e = (ExoPlaybackException) error;
            if(e.type == ExoPlaybackException.TYPE_RENDERER) {
                errorMessage = R.string.error_unsupported_device;
                Exception cause = e.getRendererException();
                // Example: a renderer error whose decoder exception has no decoder name and
                // requires a secure decoder yields error_unsupported_device with
                // error_code_no_secure_decoder.
                if(cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException ex
                            = (MediaCodecRenderer.DecoderInitializationException) cause;
                    if(ex.decoderName == null) {
                        if(cause.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorCode = R.string.error_code_querying_decoders;
                        }
                        else if(ex.secureDecoderRequired) {
                            errorCode = R.string.error_code_no_secure_decoder;
                        }
                        else {
                            errorCode = R.string.error_code_no_decoder;
                        }
                    }
                    else {
                        errorCode = R.string.error_code_instantiating_decoder;
                    }
                }
            }
            else if(e.type == ExoPlaybackException.TYPE_SOURCE) {
                errorMessage = R.string.error_bad_contents;
                e.getSourceException();
                errorCode = R.string.error_code_bad_contents;
            }
        }
        // Width carries the code string id and height the message string id.
        Geometry.Size code = new Geometry.Size(errorCode, errorMessage);
        // The message resource is a format string that receives the resolved code text as its
        // argument.
        String msg = getString(code.height, getString(code.width));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_dialog_title))
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the dialog finishes the activity, so every playback error
                        // ends the session.
                        onErrorDialogClosed(dialog, which);
                    }
                })
                .show();
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTimeSourceChanged(PlayerConfig params) {
        if(params != null) {
            // Stores the config's close URL; getReturnUrl hands it to finish(), which opens it
            // when an exit was requested.
            title = params.adConfig.onCloseUrl;
            String metadata = params.metadata.title;

            // An empty or null metadata title leaves the current title text in place.
            if(!TextUtils.isEmpty(metadata)) {
                titleView.setText(metadata);
            }
        }
    }

    @Override
    public void onReady() {}

    @Override
    public boolean onMovieChanged(MovieInfo movie) {
        // Always accepts the new movie; subclasses may override to decide otherwise.
        return true;
    }

    /**
     * Runs on every onResume, so click listeners are set again each time and the settings button
     * follows the resource flag.
     */
    protected void setupButtons() {
        View optionButton = findViewById(R.id.setting_button);
        Resources r = getResources();

        if(r.getBoolean(R.bool.PLAYER_OPTION_BUTTON_VISIBLE)) {
            optionButton.setVisibility(View.VISIBLE);
            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSettingsButtonClicked(v);
                }
            });
        }
        else {
            optionButton.setVisibility(View.GONE);
        }

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClicked(v);
            }
        });
    }

    protected String getReturnUrl() {
        return title;
    }

    @Override
    public final void onComplete() {
        // Playback completion counts as an exit request, so finish() will open the return URL.
        exitRequested = true;
        finish();
    }

    @Override
    public void finish() {
        //close normally if playback done
        if(isReturningPending && exitRequested) {
            isReturningPending = false;
            //if activity stopped for playback, return to app
            try {
                String url = getReturnUrl();
                if(!TextUtils.isEmpty(url)) {
                    // The URL is opened with ACTION_VIEW, so whichever app handles that scheme
                    // receives control after the player closes.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
            catch(Exception ignored) {
                //startActivity error, ignore
            }
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        exitRequested = true;
        // The superclass may already finish the activity; the explicit finish() afterwards is
        // covered by the isReturningPending guard.
        super.onBackPressed();
        finish();
    }

    //
    // Lifecycle
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controls start visible; onResume then schedules hiding them.
        controlsVisible = true;
        setContentView(R.layout.player_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When the resource flag is set, FLAG_SECURE blocks screenshots and display on non-secure
        // outputs; onDestroy clears it under the same flag.
        if(getResources().getBoolean(R.bool.SET_FLAG_SECURE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        ((DisplayManager) getSystemService(DISPLAY_SERVICE)).registerDisplayListener(this, null);

        fullscreenControls = findViewById(R.id.fullscreen_content_controls);
        fullscreenControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlsClicked(v);
            }
        });

        titleView = (TextView) findViewById(R.id.title_text);

        // Only a fresh start creates the fragment; after recreation the fragment manager has
        // restored it, and adding another would duplicate it.
        if(savedInstanceState == null) {
            playerFragment = createPlayerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_fragment, playerFragment, fragmentTag).commit();
        }
        else {
            playerFragment = (PlayerFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTag);
        }
    }

    public PlayerFragment createPlayerFragment() {
        return new PlayerFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DisplayManager) getSystemService(DISPLAY_SERVICE)).unregisterDisplayListener(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(getResources().getBoolean(R.bool.SET_FLAG_SECURE)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    //
    // Display Manager
    //

    @Override
    public void onDisplayAdded(int displayId) {
        checkScreenMirroring();
    }

    @Override
    public void onDisplayChanged(int displayId) {
        checkScreenMirroring();
    }

    @Override
    public void onDisplayRemoved(int displayId) {}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new one before the
        // fragment restarts from it.
        setIntent(intent);
        if(playerFragment != null) {
            playerFragment.startFromIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleHideControls();
        setupButtons();
        if(getResources().getBoolean(R.bool.FIXED_SCREEN_ORIENTATION_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Checked again on resume because a presentation display may have been connected while the
        // activity was paused.
        checkScreenMirroring();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, schedules the controls and system
        // bars to hide again.
        if(hasFocus) scheduleHideControls();
    }
}
