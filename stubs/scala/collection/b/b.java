// Stands for scala.collection.generic.FilterMonadic (the result of withFilter).
package scala.collection.b;

import java.util.ArrayList;
import java.util.List;

import scala.collection.CollectionSupport;

public interface b<A> {
    /** flatMap */
    <R> R c(scala.n f, a_2 cbf);

    /** map */
    <R> R b(scala.n f, a_2 cbf);

    /** foreach */
    void a(scala.n f);

    /** withFilter */
    b<A> i(scala.n p);

    /** A withFilter view over the elements of {@code from}: the predicate runs element by element as the result is built. */
    static <A> b<A> of$(Object from, List<A> elems, scala.n p) {
        return new WithFilter<A>(from, elems, p);
    }

    final class WithFilter<A> implements b<A> {
        private final Object from;
        private final List<A> elems;
        private final scala.n p;

        WithFilter(Object from, List<A> elems, scala.n p) {
            this.from = from;
            this.elems = elems;
            this.p = p;
        }

        @SuppressWarnings("unchecked")
        private boolean accepts(Object x) {
            return ((Boolean) p.apply(x)).booleanValue();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> R c(scala.n f, a_2 cbf) {
            List<Object> out = new ArrayList<Object>();
            for (A x : elems) {
                if (accepts(x)) {
                    out.addAll(CollectionSupport.toList(f.apply(x)));
                }
            }
            return (R) cbf.build$(from, out);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> R b(scala.n f, a_2 cbf) {
            List<Object> out = new ArrayList<Object>();
            for (A x : elems) {
                if (accepts(x)) {
                    out.add(f.apply(x));
                }
            }
            return (R) cbf.build$(from, out);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void a(scala.n f) {
            for (A x : elems) {
                if (accepts(x)) {
                    f.apply(x);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public b<A> i(final scala.n q) {
            // Here p runs over every element at once, when withFilter is called, and q only later
            // when map, flatMap or foreach builds; Scala's WithFilter instead tests p and q
            // together for each element during that later traversal.
            List<A> kept = new ArrayList<A>();
            for (A x : elems) {
                if (accepts(x)) {
                    kept.add(x);
                }
            }
            return new WithFilter<A>(from, kept, q);
        }
    }
}
