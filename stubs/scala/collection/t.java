// Stands for scala.collection.SeqLike: indexed access, search, +: / :+, sorted, lift.
package scala.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scala.collection.b.a_2;

public interface t<A> extends aj<A> {
    /** indexOf(elem) */
    default int e(Object elem) {
        List<A> xs = elems$();
        for (int i = 0; i < xs.size(); i++) {
            if (java.util.Objects.equals(xs.get(i), elem)) {
                return i;
            }
        }
        return -1;
    }

    /** lengthCompare(len): negative, zero or positive as the length is less than, equal to or greater than len */
    default int e(int len) {
        return Integer.compare(elems$().size(), len);
    }

    /** apply(index) */
    default A i(int index) {
        List<A> xs = elems$();
        if (index < 0 || index >= xs.size()) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return xs.get(index);
    }

    /** indexWhere(p) */
    @SuppressWarnings("unchecked")
    default int g(scala.n p) {
        List<A> xs = elems$();
        for (int i = 0; i < xs.size(); i++) {
            if (((Boolean) p.apply(xs.get(i))).booleanValue()) {
                return i;
            }
        }
        return -1;
    }

    /** contains(elem) */
    default boolean d(Object elem) {
        return e(elem) >= 0;
    }

    /** elem +: this */
    @SuppressWarnings("unchecked")
    default <R> R a(Object elem, a_2 cbf) {
        List<Object> out = new ArrayList<Object>();
        out.add(elem);
        out.addAll(elems$());
        return (R) cbf.build$(this, out);
    }

    /** this :+ elem */
    @SuppressWarnings("unchecked")
    default <R> R b(Object elem, a_2 cbf) {
        List<Object> out = new ArrayList<Object>(elems$());
        out.add(elem);
        return (R) cbf.build$(this, out);
    }

    /** zipAll(that, elem, elem): pairs this with that, the shorter side padded with elem. */
    @SuppressWarnings("unchecked")
    default <R> R a(n<?> that, Object elem, a_2 cbf) {
        return (R) cbf.build$(this, CollectionSupport.zipAll(elems$(), CollectionSupport.toList(that), elem, elem));
    }

    /** sorted(ordering), stable */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default Object c(scala.c.o ord) {
        List<A> out = new ArrayList<A>(elems$());
        Collections.sort(out, (java.util.Comparator) ord);
        return repr$(out);
    }

    /** length */
    default int length() {
        return elems$().size();
    }

    /** lift: index => Option of the element */
    default scala.n lift() {
        return new CollectionSupport.Lift(this);
    }
}
