package jp.co.ixnerex.cencplayerlib.castplayer;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;

/**
 * Application of the cast build. CastHelper keeps the movies it sends to the receiver in
 * movieBundle, keyed by the movieUUID of the receiver's custom data, and finds them again there.
 * It also takes CastHelper's receiver state reports: an error on the receiver is shown as a toast.
 */
public class CastApplication extends Application implements CastHelper.CastStateListener {

    private static CastApplication instance;

    /** Set when the end of a cast session has been handled elsewhere; the heartbeat then skips it. */
    public static boolean castEndHandled = false;

    public Bundle movieBundle = new Bundle();

    public static CastApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CastHelper.setListener(this);
    }

    public MovieInfo findMovie(String uuid) {
        movieBundle.setClassLoader(MovieInfo.class.getClassLoader());
        return movieBundle.getParcelable(uuid);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onSessionEnded() {
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.message_on_cast_error, Toast.LENGTH_LONG).show();
    }
}
