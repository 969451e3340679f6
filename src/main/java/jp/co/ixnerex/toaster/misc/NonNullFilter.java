/*
 * Accepts any non-null ay and rejects null; the cast itself does not fail on null.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.ay;

public final class NonNullFilter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        ay p1 = (ay) o;
        return p1 != null;
    }
}
