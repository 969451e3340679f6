/*
 * Returns e() of the given ay unchanged; NonEmptyFilter returns the negation.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.ay;

public final class IsEmptyMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object p1) {
        return ((ay) p1).e();
    }
}
