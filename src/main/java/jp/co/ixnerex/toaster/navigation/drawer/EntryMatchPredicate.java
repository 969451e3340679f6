/*
 * Yields true only when the object is the very instance held by the owning EntryFinder, so an
 * equal but distinct section does not match.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.f;

public final class EntryMatchPredicate extends f<Object, Object> implements ar {
    private final EntryFinder finder;

    public EntryMatchPredicate(EntryFinder finder) {
        this.finder = finder;
    }

    @Override
    public Object apply(Object entry) {
        return finder.entry == entry;
    }
}
