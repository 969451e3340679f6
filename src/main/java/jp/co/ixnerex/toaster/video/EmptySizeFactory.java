/*
 * Returns a new az of 0 by 0 on each apply call. ScalableVideoView.getImageSize passes it to the
 * last call in its chain.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.az;

public final class EmptySizeFactory
        extends scala.e.a_2
        implements ar {

    public EmptySizeFactory() {}

    @Override
    public final Object apply() {
        return new az(0, 0);
    }
}
