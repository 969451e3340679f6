/*
 * Casts its argument to String and turns it into an int with the wrapper's toInt.
 * SupportScreenChecker maps it over the first two entries of a string array resource.
 */
package jp.co.ixnerex.toaster.misc;

import scala.aj;
import scala.ar;
import scala.collection.immutable.an;

/** Parses a string as an integer. */
public final class ParseIntCall extends scala.e.f implements ar {
    public ParseIntCall() {
    }

    @Override
    public final Object apply(final Object text) {
        final String value = (String) text;
        return new an(aj.a(value)).toInt();
    }
}
