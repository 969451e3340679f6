/*
 * Pairs a matched key with its value, URL-decoded as UTF-8. The value arrives from QueryPairParser
 * still starting with '=', so one character is skipped before decoding: "=abc" becomes "abc".
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toolbox.url.UrlDecoder;

import scala.ai;
import scala.aj;
import scala.ar;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class ParamDecoder extends scala.e.f implements ar {
    private final String value;

    public ParamDecoder(final String value) {
        super();
        this.value = value;
    }

    @Override
    public final Object apply(final Object input) {
        final String key = (String) input;
        final Object keyAssoc = aj.c(key);
        final UrlDecoder decoder = UrlDecoder.UTF8;
        final String text = aj.a(value);
        // drops the leading '=' before decoding
        return ai.d.a(keyAssoc, decoder.decode((String) ag.b(new an(text), 1)));
    }
}
