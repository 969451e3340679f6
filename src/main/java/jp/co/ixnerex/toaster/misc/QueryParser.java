/*
 * Turns the encoded query of a start link into a map of the known parameters. Pieces split on ';'
 * pass through QueryPairParser, NonEmptyValueFilter and ParamPairMapper in that order, and the
 * results form the returned map.
 */
package jp.co.ixnerex.toaster.misc;

import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.immutable.u;
import scala.collection.immutable.v;

public final class QueryParser extends scala.e.f implements ar {
    @Override
    public final Object apply(final Object value) {
        final String query = (String) value;
        // String.split drops trailing empty pieces, so "package=a;" yields only "package=a"; a
        // null query would throw here.
        final scala.collection.c.k pairs = aj.b((Object[]) query.split(";"));
        final scala.collection.b.b filtered = aj.b((Object[]) pairs
                        .b(new QueryPairParser(), scala.a_2.a(scala.d.f.MODULE$.a(ay.class))))
                .i(new NonEmptyValueFilter());
        final ay[] params = (ay[]) filtered
                .c(new ParamPairMapper(), scala.a_2.a(scala.d.f.MODULE$.a(ay.class)));
        final v mapBuilder = aj.MODULE$.a;
        return (u) mapBuilder.a(aj.a((Object[]) params));
    }
}
