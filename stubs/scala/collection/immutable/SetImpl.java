// Backing implementation of the Set stand-ins (immutable.ac / collection.cd, insertion-ordered); also the Scala view JavaConverters gives of a java.util.Set.
package scala.collection.immutable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SetImpl<A> implements ac<A> {
    private final Set<A> set;

    /** A Set over {@code set}; it is never changed through this object. */
    public SetImpl(Set<A> set) {
        this.set = set;
    }

    @SuppressWarnings("unchecked")
    public static <A> SetImpl<A> from$(List<?> xs) {
        return new SetImpl<A>(new LinkedHashSet<A>((List<A>) xs));
    }

    @Override
    public List<A> elems$() {
        return Collections.unmodifiableList(new ArrayList<A>(set));
    }

    @Override
    public Object repr$(List<?> xs) {
        return from$(xs);
    }

    @Override
    public Object generic$(List<?> xs) {
        return from$(xs);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SetImpl && set.equals(((SetImpl<?>) other).set);
    }

    @Override
    public int hashCode() {
        return set.hashCode();
    }

    @Override
    public String toString() {
        return a("Set(", ", ", ")");
    }
}
