/*
 * True when x.b of the value is any character other than '='; KeyValuePairParser passes it to
 * ag.e.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.e.x;

public final class NonEqualsSignFilter extends scala.e.f<Object, Object> implements ar {
    @Override
    public final Object apply(Object value) {
        return x.b(value) != '=';
    }
}
