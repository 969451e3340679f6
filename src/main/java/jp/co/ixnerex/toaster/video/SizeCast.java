/*
 * Casts its argument to ay and returns the same object. PlayerSizeMapper applies it last.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.ay;

public final class SizeCast extends scala.e.f implements ar {
    public SizeCast() {}

    @Override
    public final Object apply(Object value) {
        return (ay) value;
    }
}
