// Stands for scala.collection.TraversableOnce: the folds, searches, conversions and mkString of every collection stand-in.
package scala.collection;

import java.util.List;

public interface cm<A> extends aa<A> {
    /** toArray(classTag) */
    default Object toArray(scala.d.e ct) {
        return CollectionSupport.toArray(ct.b(), elems$());
    }

    /** toSet */
    default <B> scala.collection.immutable.ac<B> N_() {
        // Keeps first-insertion order through LinkedHashSet, whereas Scala's toSet gives a hashed
        // Set with no set order beyond four elements.
        return scala.collection.immutable.SetImpl.from$(elems$());
    }

    /** toList */
    default <B> scala.collection.immutable.o<B> l_() {
        return scala.collection.immutable.o.from$(elems$());
    }

    /** toList (toSeq) */
    default <B> scala.collection.immutable.o<B> o_() {
        return scala.collection.immutable.o.from$(elems$());
    }

    /** toIndexedSeq */
    default <B> scala.collection.immutable.j<B> p_() {
        // Gives a List, whereas Scala's toIndexedSeq gives a Vector.
        return scala.collection.immutable.o.from$(elems$());
    }

    /** min(ordering) */
    @SuppressWarnings("unchecked")
    default A a(scala.c.o ord) {
        return (A) CollectionSupport.min(elems$(), ord);
    }

    /** max(ordering) */
    @SuppressWarnings("unchecked")
    default A b(scala.c.o ord) {
        return (A) CollectionSupport.max(elems$(), ord);
    }

    /** mkString(sep) */
    default String a(String sep) {
        return CollectionSupport.mkString(elems$(), "", sep, "");
    }

    /** mkString(start, sep, end) */
    default String a(String start, String sep, String end) {
        return CollectionSupport.mkString(elems$(), start, sep, end);
    }

    /** size */
    default int g() {
        return elems$().size();
    }

    /** isEmpty */
    default boolean J_() {
        return elems$().isEmpty();
    }

    /** nonEmpty */
    default boolean j() {
        return !elems$().isEmpty();
    }

    /** foldLeft(z)(op) */
    @SuppressWarnings("unchecked")
    default Object c(Object z, scala.v op) {
        Object acc = z;
        for (A x : elems$()) {
            acc = op.apply(acc, x);
        }
        return acc;
    }

    /** foreach */
    @SuppressWarnings("unchecked")
    default void a(scala.n f) {
        for (A x : elems$()) {
            f.apply(x);
        }
    }

    /** exists */
    @SuppressWarnings("unchecked")
    default boolean c(scala.n p) {
        for (A x : elems$()) {
            if (((Boolean) p.apply(x)).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /** forall */
    @SuppressWarnings("unchecked")
    default boolean b(scala.n p) {
        for (A x : elems$()) {
            if (!((Boolean) p.apply(x)).booleanValue()) {
                return false;
            }
        }
        return true;
    }

    /** find */
    @SuppressWarnings("unchecked")
    default scala.ad<A> d(scala.n p) {
        for (A x : elems$()) {
            if (((Boolean) p.apply(x)).booleanValue()) {
                return CollectionSupport.some(x);
            }
        }
        return CollectionSupport.none();
    }

    /** reduceLeftOption(op) */
    @SuppressWarnings("unchecked")
    default scala.ad<Object> b(scala.v op) {
        List<A> xs = elems$();
        if (xs.isEmpty()) {
            return CollectionSupport.none();
        }
        Object acc = xs.get(0);
        for (int i = 1; i < xs.size(); i++) {
            acc = op.apply(acc, xs.get(i));
        }
        return CollectionSupport.some(acc);
    }

    /** count */
    @SuppressWarnings("unchecked")
    default int j(scala.n p) {
        int n = 0;
        for (A x : elems$()) {
            if (((Boolean) p.apply(x)).booleanValue()) {
                n++;
            }
        }
        return n;
    }

    /** collectFirst(pf) */
    @SuppressWarnings("unchecked")
    default scala.ad<Object> a(scala.af pf) {
        for (A x : elems$()) {
            if (CollectionSupport.isDefinedAt(pf, x)) {
                return CollectionSupport.some(pf.apply(x));
            }
        }
        return CollectionSupport.none();
    }
}
