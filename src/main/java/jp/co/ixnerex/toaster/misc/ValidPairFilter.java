/*
 * Keeps a parsed piece only when the value's count, from an wrapping aj.a, is above 1; a null
 * piece or null entry throws ab.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.immutable.an;

public final class ValidPairFilter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        ay p1 = (ay) o;
        if (p1 != null) {
            ay entry = (ay) p1.b();
            if (entry != null) {
                String value = (String) entry.b();
                final int count = new an(aj.a(value)).length();
                // A count of 0 or 1 is rejected.
                boolean result = (1 < count);
                return result;
            }
        }
        throw new ab(p1);
    }
}
