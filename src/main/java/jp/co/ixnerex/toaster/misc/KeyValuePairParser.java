/*
 * Turns one ';'-separated query piece into an ay of the raw piece and its entry; ValidPairFilter
 * and PairMatchMapper cast b() of that result back to an ay.
 */
package jp.co.ixnerex.toaster.misc;

import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class KeyValuePairParser extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        String p1 = (String) o;
        // 最初の '=' の手前をキー、'=' 以降を値として分ける
        ay entry =
            ag.e(
                new an(aj.a(p1)),
                new NonEqualsSignFilter()
            );

        return new ay(p1, entry);
    }
}
