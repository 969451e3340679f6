/*
 * Turns a MediaPlayer into its video size. A PlayerSizeFactory for the player is passed through
 * calls built from scala.g.a.e and the d.a_2 classes, and the result goes to SizeCast.
 */
package jp.co.ixnerex.toaster.video;

import android.media.MediaPlayer;

import scala.ad;
import scala.ar;
import scala.g.a.d;

public final class PlayerSizeMapper
        extends scala.e.f
        implements ar {
    public PlayerSizeMapper() {}

    @Override
    public final Object apply(Object o) {
        MediaPlayer player = (MediaPlayer) o;
        return ((ad) scala.g.a.e.a()
              .a(new d.a_2.e())
              .a(new d.a_2.c(
                new jp.co.ixnerex.toaster.video.PlayerSizeFactory(player))))
                    .a(new jp.co.ixnerex.toaster.video.SizeCast());
    }
}
