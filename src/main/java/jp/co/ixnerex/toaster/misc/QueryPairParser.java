/*
 * Splits one "key=value" piece of the query into its key and the rest, keeping the original text
 * alongside. Splitting stops at the first '=': "a=1" gives ("a=1", ("a", "=1")), and "a=b=c" gives
 * key "a" with rest "=b=c".
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.bb;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class QueryPairParser extends scala.e.f implements ar {
    @Override
    public final Object apply(final Object value) {
        final String pairString = (String) value;
        final String text = aj.a(pairString);
        // splits at the first '='; the value part keeps the '='
        final ay split = ag.e(new an(text), new NotEqualsCharPredicate());

        if (split == null) throw new ab(split);
        String key = (String) split.a();
        String rest = (String) split.b();

        final ay keyValue = (ay) new bb<>(split, key, rest).a;
        return new ay<>(pairString, keyValue);
    }
}
