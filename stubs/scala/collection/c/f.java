// Stands for scala.collection.mutable.ListBuffer.
package scala.collection.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No equals or hashCode is defined, so two buffers with the same elements compare by identity,
 * unlike Scala, where ListBuffer equality is by elements.
 */
public final class f<A> implements scala.collection.bk<A> {
    private final List<A> buf = new ArrayList<A>();

    public f() {
    }

    @Override
    public List<A> elems$() {
        return Collections.unmodifiableList(new ArrayList<A>(buf));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object repr$(List<?> xs) {
        f<Object> out = new f<Object>();
        out.buf.addAll(xs);
        return out;
    }

    @Override
    public Object generic$(List<?> xs) {
        return repr$(xs);
    }

    /** += */
    @SuppressWarnings("unchecked")
    public f<A> f(Object elem) {
        buf.add((A) elem);
        return this;
    }

    /** ++= */
    @SuppressWarnings("unchecked")
    public f<A> c(scala.collection.aa<?> xs) {
        for (Object x : scala.collection.CollectionSupport.toList(xs)) {
            buf.add((A) x);
        }
        return this;
    }

    @Override
    public String toString() {
        return a("ListBuffer(", ", ", ")");
    }
}
