/*
 * For an accepted key, builds the key and decoded value pair that goes into the query map.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toolbox.url.UrlDecoder;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class PairPathMatcher extends scala.e.f implements ar {
    private final String path;

    public PairPathMatcher(String path) {
        this.path = path;
    }

    @Override
    public final Object apply(Object o) {
        // The path field holds the value part from KeyValuePairParser; ag.b with 1 is applied to
        // it, UrlDecoder.UTF8 decodes the result, and aj.c is applied to the key.
        final String entry = (String) o;
        // 先頭の '=' を除いた値を変換してキーと組にする
        return ai.d.a(
            aj.c(entry)
            , UrlDecoder.UTF8.decode((String) ag.b(new an(aj.a(path)), 1))
        );
    }
}
