/*
 * Turns an e_2.f value into its toString text; any other type fails the cast.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.e_2;

public final class EnumValueToString extends scala.e.f implements ar {
    @Override
    public final Object apply(Object value) {
        return ((e_2.f) value).toString();
    }
}
