/*
 * Returns the negation of e() on the given ay, so it is true exactly where IsEmptyMapper is false;
 * null throws ab.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.ar;
import scala.ay;

public final class NonEmptyFilter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        ay p1 = (ay) o;
        if (p1 == null) throw new ab(p1);
        return !p1.e();
    }
}
