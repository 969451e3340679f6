/*
 * Tests a key against one fixed target string; ParamPairMapper uses it to match query keys against
 * LinkConstants.paramKeys.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;

public final class KeyMatcher extends scala.e.f implements ar {
    private final String target;

    public KeyMatcher(final String target) {
        super();
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        final String key = (String) value;
        // Null-safe: two nulls match, and a null on only one side does not.
        return key == null ? target == null : key.equals(target);
    }
}
