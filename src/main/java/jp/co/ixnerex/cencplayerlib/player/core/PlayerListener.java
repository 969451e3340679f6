/*
 * Callbacks a host implements to hear player status, errors, messages, readiness, completion and
 * changes of movie or time source.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerListener {
    void onStatusChanged(int status);
    void onPlaybackError(ExoPlaybackException err);
    void onMessage(String msg);
    void onTimeSourceChanged(PlayerConfig config);
    boolean onMovieChanged(MovieInfo movie);
    void onReady();
    void onComplete();
}
