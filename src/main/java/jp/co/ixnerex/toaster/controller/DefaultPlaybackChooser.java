/*
 * Scores a player config for this playback handler and builds its intent through IntentFactory.
 * getScore detects the media type of the resolved content URL and returns either 0.9 or 0.0, and
 * createIntent ignores createStartTime.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

/**
 * デフォルトタイプのプレイバック
 */
public final class DefaultPlaybackChooser implements PlaybackHandler {

    @Override
    public final float getScore(Context context, PlayerConfig pc) {
        final String url = pc.resolveContentUrl();
        final StorageUtils.MediaType type = StorageUtils.detectMediaType(context,
                        url, null);

        // An MPD type always scores 0 and a WSDCF type always scores 0.9. Any other type scores
        // 0.9 only when the lower-cased URL ends in ".mp4", so "A.MP4" also qualifies.
        if (StorageUtils.MediaType.MPD.equals(type) ? false
                : StorageUtils.MediaType.WSDCF.equals(type) ? true
                : url.toLowerCase().endsWith(".mp4")) {
            return 0.9F;
        }
        return 0.0F;
    }

    @Override
    public final Intent createIntent(Context context, PlayerConfig config,
            MovieInfo mediaInfo, Long createStartTime) {
        return IntentFactory.createIntent(context, config, mediaInfo);
    }

}
