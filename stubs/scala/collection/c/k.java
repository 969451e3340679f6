// Stands for scala.collection.mutable.ArrayOps (operations on a Java array of any element type; filter/take/drop give arrays).
package scala.collection.c;

import java.util.ArrayList;
import java.util.List;

import scala.collection.CollectionSupport;

public interface k<A> extends scala.collection.ck<A> {
    /** The array operated on. */
    Object array$();

    @Override
    default Object repr$(List<?> xs) {
        return CollectionSupport.toArray(array$().getClass().getComponentType(), xs);
    }

    /** flatten(asTraversable)(classTag) */
    default Object a(scala.n asTraversable, scala.d.e ct) {
        List<Object> out = new ArrayList<Object>();
        for (A x : elems$()) {
            out.addAll(CollectionSupport.toList(asTraversable.apply(x)));
        }
        return CollectionSupport.toArray(ct.b(), out);
    }

    /** ArrayOps over {@code array} (Object[] or a primitive array). */
    static <A> k<A> of$(Object array) {
        return new Of<A>(array);
    }

    final class Of<A> implements k<A> {
        private final bm<A> wrapped;

        public Of(Object array) {
            this.wrapped = new bm<A>(array);
        }

        @Override
        public Object array$() {
            return wrapped.array$();
        }

        @Override
        public List<A> elems$() {
            return wrapped.elems$();
        }

        @Override
        public Object generic$(List<?> xs) {
            return new aq<Object>(new ArrayList<Object>(xs));
        }
    }
}
