// Stand-in for the Cast framework's ExpandedControllerActivity (not served for the support
// library): the full-screen controller of what the receiver plays. It shows the title and player
// state of the current session's remote media client, toggles play/pause and stop, and finishes
// when the session or the media ends.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class ExpandedControllerActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView statusView;
    private Button playPauseButton;
    private RemoteMediaClient client;

    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            updateViews();
        }
    };

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override public void onSessionStarting(CastSession session) {}
        @Override public void onSessionStarted(CastSession session, String sessionId) {}
        @Override public void onSessionStartFailed(CastSession session, int error) {}
        @Override public void onSessionEnding(CastSession session) {}
        @Override public void onSessionEnded(CastSession session, int error) { finish(); }
        @Override public void onSessionResuming(CastSession session, String sessionId) {}
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) {}
        @Override public void onSessionResumeFailed(CastSession session, int error) {}
        @Override public void onSessionSuspended(CastSession session, int reason) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub builds only a title, a state line and two buttons with fixed English text,
        // unlike Cast's expanded controller, which also shows artwork, a seek bar and other
        // controls.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        titleView = new TextView(this);
        statusView = new TextView(this);
        playPauseButton = new Button(this);
        Button stopButton = new Button(this);
        stopButton.setText("Stop");
        root.addView(titleView);
        root.addView(statusView);
        root.addView(playPauseButton);
        root.addView(stopButton);
        setContentView(root);
        playPauseButton.setOnClickListener(v -> {
            if (client == null) return;
            if (client.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) client.pause();
            else client.play();
        });
        stopButton.setOnClickListener(v -> {
            if (client != null) client.stop();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastContext castContext = CastContext.getSharedInstance(this);
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        client = session == null ? null : session.getRemoteMediaClient();
        if (client == null) {
            finish();
            return;
        }
        client.registerCallback(statusCallback);
        updateViews();
    }

    @Override
    protected void onPause() {
        CastContext.getSharedInstance(this).getSessionManager()
                .removeSessionManagerListener(sessionListener, CastSession.class);
        if (client != null) {
            client.unregisterCallback(statusCallback);
        }
        super.onPause();
    }

    private void updateViews() {
        if (client == null) return;
        MediaInfo info = client.getMediaInfo();
        MediaMetadata metadata = info == null ? null : info.getMetadata();
        titleView.setText(metadata == null ? "" : metadata.getString(MediaMetadata.KEY_TITLE));
        int state = client.getPlayerState();
        switch (state) {
            case MediaStatus.PLAYER_STATE_PLAYING: statusView.setText("Playing"); break;
            case MediaStatus.PLAYER_STATE_PAUSED: statusView.setText("Paused"); break;
            case MediaStatus.PLAYER_STATE_BUFFERING: statusView.setText("Buffering"); break;
            default: statusView.setText("Idle"); break;
        }
        playPauseButton.setText(state == MediaStatus.PLAYER_STATE_PLAYING ? "Pause" : "Play");
        if (state == MediaStatus.PLAYER_STATE_IDLE && client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
            finish();
        }
    }
}
