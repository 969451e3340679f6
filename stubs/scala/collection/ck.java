// Stands for scala.collection.TraversableLike: map/flatMap/collect/filter/take/drop/head/last/++ of the collection stand-ins.
package scala.collection;

import java.util.ArrayList;
import java.util.List;

import scala.collection.b.a_2;

public interface ck<A> extends cm<A> {
    /** map(f)(cbf) */
    @SuppressWarnings("unchecked")
    default <R> R b(scala.n f, a_2 cbf) {
        List<Object> out = new ArrayList<Object>();
        for (A x : elems$()) {
            out.add(f.apply(x));
        }
        return (R) cbf.build$(this, out);
    }

    /** flatMap(f)(cbf) */
    @SuppressWarnings("unchecked")
    default <R> R c(scala.n f, a_2 cbf) {
        List<Object> out = new ArrayList<Object>();
        for (A x : elems$()) {
            out.addAll(CollectionSupport.toList(f.apply(x)));
        }
        return (R) cbf.build$(this, out);
    }

    /** collect(pf)(cbf) */
    @SuppressWarnings("unchecked")
    default <R> R a(scala.af pf, a_2 cbf) {
        List<Object> out = new ArrayList<Object>();
        for (A x : elems$()) {
            if (CollectionSupport.isDefinedAt(pf, x)) {
                out.add(pf.apply(x));
            }
        }
        return (R) cbf.build$(this, out);
    }

    /** ++(that)(cbf) */
    @SuppressWarnings("unchecked")
    default <R> R a(aa<?> that, a_2 cbf) {
        List<Object> out = new ArrayList<Object>(elems$());
        out.addAll(CollectionSupport.toList(that));
        return (R) cbf.build$(this, out);
    }

    /** withFilter */
    default scala.collection.b.b<A> i(scala.n p) {
        return scala.collection.b.b.of$(this, elems$(), p);
    }

    /** filter */
    default Object h(scala.n p) {
        return repr$(filtered$(p, true));
    }

    /** filterNot */
    default Object f(scala.n p) {
        return repr$(filtered$(p, false));
    }

    /** The elements for which p gives {@code keep}. */
    @SuppressWarnings("unchecked")
    default List<A> filtered$(scala.n p, boolean keep) {
        List<A> out = new ArrayList<A>();
        for (A x : elems$()) {
            if (((Boolean) p.apply(x)).booleanValue() == keep) {
                out.add(x);
            }
        }
        return out;
    }

    /** take(n) */
    default Object b(int n) {
        List<A> xs = elems$();
        return repr$(new ArrayList<A>(xs.subList(0, Math.max(0, Math.min(n, xs.size())))));
    }

    /** drop(n) */
    default Object c(int n) {
        List<A> xs = elems$();
        return repr$(new ArrayList<A>(xs.subList(Math.max(0, Math.min(n, xs.size())), xs.size())));
    }

    /** dropRight(n) */
    default Object d(int n) {
        List<A> xs = elems$();
        return repr$(new ArrayList<A>(xs.subList(0, Math.max(0, xs.size() - Math.max(0, n)))));
    }

    /** head */
    default A s() {
        List<A> xs = elems$();
        if (xs.isEmpty()) {
            throw new java.util.NoSuchElementException("head of empty collection");
        }
        return xs.get(0);
    }

    /** last */
    default A E() {
        List<A> xs = elems$();
        if (xs.isEmpty()) {
            throw new java.util.NoSuchElementException("last of empty collection");
        }
        return xs.get(xs.size() - 1);
    }

    /** headOption */
    @SuppressWarnings("unchecked")
    default scala.ad<A> C() {
        List<A> xs = elems$();
        return xs.isEmpty() ? CollectionSupport.none() : CollectionSupport.some(xs.get(0));
    }
}
