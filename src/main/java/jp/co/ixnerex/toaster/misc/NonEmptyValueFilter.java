/*
 * Keeps a parsed query pair only when its value part holds something after the '=' that
 * QueryPairParser leaves at its start.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.immutable.an;

public final class NonEmptyValueFilter extends scala.e.f implements ar {

    /**
     * キーと値のペアを抽出する対象かを判定する<br>
     * <br>
     * 値部分（右辺）に何か含まれていれば対象として抽出します。<br>
     *
     * @param item キー付きのクエリ文字列
     * @return 抽出対象と判定されれば {@literal true}
     */
    @Override
    public final Object apply(final Object item) {
        final ay entry = (ay) item;
        if (entry != null) {
            final ay pair = (ay) entry.b();
            if (pair != null) {
                final String value = (String) pair.b();
                // For "x=", the value part is "=" with length 1 and is dropped; for "x=5", it is
                // "=5" with length 2 and is kept.
                return 1 < new an(aj.a(value)).length();
            }
        }
        // Reached only when the entry or its nested pair is null.
        throw new ab(entry);
    }
}
