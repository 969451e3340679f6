/*
 * Serves VR playback: it scores itself as fitting only downloads with a valid projection and
 * builds its launch intent from the config and movie.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

public final class VrPlayerLauncher implements PlaybackHandler {
    @Override
    public final float getScore(Context context, PlayerConfig config) {
        // Score is 1.0 when the download's projection is valid, otherwise 0.0.
        return PlaybackUtils.MODULE$.downloadOf(config).hasValidProjection() ? 1.0f : 0.0f;
    }

    @Override
    public final Intent createIntent(Context context, PlayerConfig config, MovieInfo movie, Long timeMs) {
        return IntentFactory.createIntent(context, config, movie);
    }
}
