/*
 * Hands playback from the local player over to a Cast receiver. When the fragment resumes with a
 * connected Cast session, or when the session listener installed in onViewCreated reports a start
 * or resume, loadMedia checks the media URL, pauses local playback and asks the CastHelper from
 * getInstance to load the movie at the local position. After a successful load, a seek message
 * with that position in seconds is sent over the receiver's channel. The first status update from
 * the remote client opens the expanded controls and finishes the hosting activity. The listener is
 * registered in resumePlayback and removed in onPause, so it only fires between those two calls.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import jp.co.ixnerex.cencplayerlib.castplayer.ExpandedControlActivity;
import jp.co.ixnerex.cencplayerlib.castplayer.R;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.BaseSessionListener;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.cencplayerlib.castplayer.cast.SendMessageCallback;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController;
import jp.co.ixnerex.cencplayerlib.player.core.HeartbeatLogController.LogMode;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerManager;
import jp.co.ixnerex.cencplayerlib.player.ui.PlayerFragment;

public final class CastPlaybackFragment extends PlayerFragment {

    /**
     * Alert shown when the media URL cannot be cast; its OK button ends the current Cast session
     * and passes true, so the receiver also stops casting.
     */
    public static final class MediaTypeErrorDialog
            extends DialogFragment {

        private static void endSession(
                final DialogInterface aDialog,
                final int aWhichButton) {

            CastHelper.getInstance();
            CastHelper.getSessionManager().endCurrentSession(true);
        }

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {

            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(this.getActivity());

            builder.setTitle(
                    R.string.message_media_type_invalid_title
            ).setMessage(
                    R.string.message_media_type_invalid_body
            ).setPositiveButton(
                    "OK",
                    (dialog, which) -> {
                        endSession(dialog, which);
                    }
            );

            return builder.create();
        }
    }

    /**
     * Keeps a strong reference to the listener handed to controller2, whose sessionListener field
     * is what resumePlayback registers and onPause removes.
     */
    private BaseSessionListener sessionListener;

    /**
     * Set in onViewCreated; resumePlayback and onPause test it for null, so neither does any cast
     * work until onViewCreated has run.
     */
    protected CastHelper controller2;

    /**
     * Runs as the load result callback: only after a successful load, and only when controller2
     * has a receiver channel, it sends "seek,<seconds>" on that channel. Example: a position of
     * 90500 ms becomes 90.5f and the text seek,90.5.
     */
    private void sendSeek(final long aPosition,
                   final RemoteMediaClient.MediaChannelResult result) {
        if (result.getStatus().isSuccess()) {
            final float seconds = (float)aPosition / 1000.f;
            final CastHelper target = this.controller2;
            final String message =
                    "seek," + String.valueOf(seconds);
            if (target.receiver != null) {
                Log.d("CastMessage", message);

                // Takes the session that is current when the callback runs, not the one passed to
                // loadMedia.
                final CastSession session = CastHelper.getSessionManager()
                        .getCurrentCastSession();

                session.sendMessage(target.receiver.getNamespace(), message)
                        .setResultCallback(new SendMessageCallback(target)
                        );
            }
        }
    }

    /**
     * castMediaUrl is checked as a URL here. It must start with "http" and not end with ".wsdcf".
     * If it is null or empty, the result is false and no dialog is shown. Any other value shows
     * the error dialog and returns false.
     */
    private boolean isValidMedia(final PlayerManager aManager) {

        boolean result = false;

        if (aManager != null) {
            final MovieInfo movie0 = aManager.config.movie;
            if (movie0 != null) {
                if (!TextUtils.isEmpty(movie0.castMediaUrl)) {
                    // Any URL starting with http passes, which also covers https, unless it ends
                    // with .wsdcf; a rejected URL returns false after the dialog is shown.
                    if (movie0.castMediaUrl.startsWith("http")
                     && !movie0.castMediaUrl.endsWith(".wsdcf")) {
                        result = true;
                    }
                    else {
                        // invalid media
                        new MediaTypeErrorDialog().show(
                                this.getFragmentManager(), "myalert");
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final void resumePlayback() {

        // The superclass resumes first; the listener is then registered again because onPause
        // removes it.
        super.resumePlayback();

        if (this.controller2 != null) {
            final SessionManager manager = CastHelper.getSessionManager();
            if (this.controller2.sessionListener != null) {
                manager.addSessionManagerListener(
                        this.controller2.sessionListener,
                        CastSession.class
                );
            }

            boolean playable = false;
            CastSession session = CastHelper.getSessionManager()
                    .getCurrentCastSession();

            if (session != null && session.isConnected()) {
                playable = true;
            }

            // Heartbeat logging moves to SECONDARY mode before the media load is requested; a
            // missing or disconnected session skips both steps.
            if (playable) {
                this.controller.onStateChanged(LogMode.SECONDARY);

                this.loadMedia(
                        CastHelper.getSessionManager().getCurrentCastSession(),
                        this.playWhenReady
                );
            }
        }
    }

    /**
     * Returns true only when a session, its remote client and valid media are all present, and at
     * that point the load has been requested, not finished. Each successful call registers a new
     * one-shot status callback and replaces the resultCallback set by any earlier call.
     */
    protected final boolean loadMedia(
            final CastSession aCastSession,
            final boolean aStartPlaying) {

        boolean result = false;

        if (aCastSession != null) {
            final RemoteMediaClient client =
                    aCastSession.getRemoteMediaClient();

            if (client != null) {
                if (this.isValidMedia(this.playerManager)) {
                    // On the first status update it starts ExpandedControlActivity, unregisters
                    // itself so it runs once, clears the fragment's listener and finishes the
                    // hosting activity.
                    client.registerCallback(new RemoteMediaClient.Callback() {
                        @Override
                        public final void onStatusUpdated() {
                            final Intent intent = new Intent(
                                    CastPlaybackFragment.this.getActivity(),
                                    ExpandedControlActivity.class
                            );
                            CastPlaybackFragment.this.startActivity(intent);
                            client.unregisterCallback(this);
                            CastPlaybackFragment.this.listener = null;
                            CastPlaybackFragment.this.getActivity().finish();
                        } 
                    });

                    this.playerManager.pausePlayback();

                    // seek the receiver to the local position once loading has finished
                    final long position = this.playerManager.getPosition();
                    // Set before load is called, so it is already in place when the result of this
                    // load is delivered.
                    this.controller2.resultCallback =
                            loadResult -> this.sendSeek(position, loadResult);

                    this.controller2.load(
                            this.playerManager.config.movie,
                            this.playerManager.getPosition(),
                            aStartPlaying
                    );

                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public final HeartbeatLogController createController() {

        // Passes the application context, so the controller does not hold on to the hosting
        // activity.
        return CastHeartbeatLogController.getInstance(this.getActivity().getApplicationContext());
    }

    @Override
    public final void startHeartbeat() {

        // Closes out the SECONDARY cast log in a fixed order (exit, zero the cast position and
        // duration, stop, reset) before the superclass starts its heartbeat.
        this.controller.exit(LogMode.SECONDARY);
        this.controller2.position = 0;
        this.controller2.duration = 0;
        this.controller.stop(LogMode.SECONDARY);
        this.controller.resetSession(LogMode.SECONDARY);
        super.startHeartbeat();
    }

    @Override
    public final void onPause() {

        super.onPause();

        // Mirrors resumePlayback: the listener added there is removed here, so session events that
        // arrive while paused do not reload media.
        if (this.controller2 != null) {
            final SessionManager manager = CastHelper.getSessionManager();
            if (this.controller2.sessionListener != null) {
                manager.removeSessionManagerListener(
                        this.controller2.sessionListener,
                        CastSession.class
                );
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedState) {

        super.onViewCreated(view, savedState);

        // controller2 is the shared CastHelper instance. Its sessionListener is replaced with
        // one bound to this fragment.
        this.controller2 = CastHelper.getInstance();

        // Must run before resumePlayback, because a null sessionListener is never registered
        // there.
        this.sessionListener = new SessionListener(this);
        this.controller2.sessionListener = this.sessionListener;
    }
}
