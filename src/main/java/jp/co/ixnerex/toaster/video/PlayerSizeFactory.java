/*
 * Returns the player's current video width and height as a new az. The size is read on each apply
 * call, not at construction.
 */
package jp.co.ixnerex.toaster.video;

import android.media.MediaPlayer;

import scala.ar;
import scala.az;

public final class PlayerSizeFactory
        extends scala.e.a_2
        implements ar {
    public PlayerSizeFactory(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final Object apply() {
        return new az(player.getVideoWidth(), player.getVideoHeight());
    }

    private final MediaPlayer player;
}
