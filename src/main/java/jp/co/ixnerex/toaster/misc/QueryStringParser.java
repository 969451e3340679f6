/*
 * Turns an encoded query into the map of accepted keys and decoded values. It splits on ';',
 * parses each piece, keeps the pieces ValidPairFilter accepts, then maps them with
 * PairMatchMapper.
 */
package jp.co.ixnerex.toaster.misc;

import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.immutable.u;

public final class QueryStringParser extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        String p1 = (String) o;
        // String.split drops trailing empty strings, so "a=b;" yields only the piece "a=b".
        return
            (u) aj.MODULE$.a.a(
                aj.a(
                    (ay[]) aj.b(
                        (Object[]) aj.b((Object[]) p1.split(";"))
                            .b(new KeyValuePairParser(), scala.a_2.a(scala.d.f.MODULE$.a(ay.class)))
                    )
                        .i(new ValidPairFilter())
                        .c(new PairMatchMapper(), scala.a_2.a(scala.d.f.MODULE$.a(ay.class)))
                )
            )
        ;
    }
}
