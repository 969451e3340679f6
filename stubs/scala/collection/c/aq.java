// Stands for scala.collection.mutable.ArrayBuffer (also the buffer JavaConverters gives for a java.util.List, sharing that list).
package scala.collection.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class aq<A> implements scala.collection.ab<A>, scala.collection.bi<A> {
    private final List<A> buf;

    public aq() {
        this(new ArrayList<A>());
    }

    /** A buffer over {@code backing}: changes go through to it. */
    public aq(List<A> backing) {
        this.buf = backing;
    }

    @Override
    public List<A> elems$() {
        return Collections.unmodifiableList(new ArrayList<A>(buf));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object repr$(List<?> xs) {
        return new aq<Object>(new ArrayList<Object>(xs));
    }

    @Override
    public Object generic$(List<?> xs) {
        return repr$(xs);
    }

    /** += */
    @SuppressWarnings("unchecked")
    public aq<A> f(Object elem) {
        buf.add((A) elem);
        return this;
    }

    @Override
    public String toString() {
        return a("ArrayBuffer(", ", ", ")");
    }
}
