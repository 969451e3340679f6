/*
 * Null-aware equality with a fixed key; PairMatchMapper uses it to find an incoming query key
 * among BrowseUrlKeys.browserPackages.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;

public final class KeyEqualsPredicate extends scala.e.f implements ar {
    private final String expected;

    public KeyEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public final Object apply(Object o) {
        String p1 = (String) o;
        return p1 == null ? expected == null : p1.equals(expected);
    }
}
