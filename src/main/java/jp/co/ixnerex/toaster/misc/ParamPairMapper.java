/*
 * Turns one kept query pair into a key and decoded value, only for keys listed in
 * LinkConstants.paramKeys. d with a KeyMatcher selects against the list, a applies ParamDecoder to
 * the value part, and ae.a wraps the outcome.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.ae;
import scala.ar;
import scala.ay;

public final class ParamPairMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(final Object value) {
        final ay pair = (ay) value;

        if (pair != null) {
            final ay keyValue = (ay) pair.b();
            if (keyValue != null) {
                final String key = (String) keyValue.a();
                final String rest = (String) keyValue.b();

                return ae.a(
                        LinkRouter.LinkConstants.MODULE$.paramKeys
                                .d(new KeyMatcher(key))
                                .a(new ParamDecoder(rest))
                );
            }
        }
        // Reached only when the pair or its nested key and value is null.
        throw new ab(pair);
    }
}
