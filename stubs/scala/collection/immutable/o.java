// Stands for scala.collection.immutable.List (persistent cons list; also serves as the immutable Seq/IndexedSeq/Stream result of the stand-ins).
package scala.collection.immutable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scala.collection.bk;

public abstract class o<A> implements j<A>, scala.collection.bn<A>, l<A>, ag<A>, scala.collection.bi<A> {
    o() {
    }

    /** A List holding the given elements in order. */
    @SuppressWarnings("unchecked")
    public static <A> o<A> from$(List<?> xs) {
        o<A> list = (o<A>) x.MODULE$;
        for (int i = xs.size() - 1; i >= 0; i--) {
            list = new Cons<A>((A) xs.get(i), list);
        }
        return list;
    }

    /** isEmpty */
    @Override
    public abstract boolean J_();

    /** head */
    @Override
    public abstract A s();

    /** tail */
    public abstract o<A> D();

    /** elem :: this */
    @SuppressWarnings("unchecked")
    public o<A> a(Object elem) {
        return new Cons<A>((A) elem, this);
    }

    @Override
    public List<A> elems$() {
        List<A> out = new ArrayList<A>();
        for (o<A> l = this; !l.J_(); l = l.D()) {
            out.add(l.s());
        }
        return Collections.unmodifiableList(out);
    }

    @Override
    public boolean j() {
        return !J_();
    }

    /** filter */
    @Override
    public o<A> h(scala.n p) {
        return from$(filtered$(p, true));
    }

    /** filterNot */
    @Override
    public o<A> f(scala.n p) {
        return from$(filtered$(p, false));
    }

    /** take */
    @SuppressWarnings("unchecked")
    @Override
    public o<A> b(int n) {
        return (o<A>) j.super.b(n);
    }

    /** drop */
    @SuppressWarnings("unchecked")
    @Override
    public o<A> c(int n) {
        o<A> l = this;
        for (int i = 0; i < n && !l.J_(); i++) {
            l = l.D();
        }
        return l;
    }

    /** dropRight */
    @SuppressWarnings("unchecked")
    @Override
    public o<A> d(int n) {
        return (o<A>) j.super.d(n);
    }

    /** reverse */
    @SuppressWarnings("unchecked")
    @Override
    public o<A> w() {
        o<A> out = (o<A>) x.MODULE$;
        for (o<A> l = this; !l.J_(); l = l.D()) {
            out = new Cons<A>(l.s(), out);
        }
        return out;
    }

    /** toStream (the stand-in Stream is this evaluated list) */
    public scala.collection.bn<A> z() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof bk && elems$().equals(((bk<?>) other).elems$());
    }

    /**
     * Uses the java.util.List hash of the elements, not Scala's MurmurHash3 sequence hash, so
     * values differ from those of a real List.
     */
    @Override
    public int hashCode() {
        return elems$().hashCode();
    }

    @Override
    public String toString() {
        return a("List(", ", ", ")");
    }

    /** A non-empty list cell (scala.collection.immutable.::). */
    static final class Cons<A> extends o<A> {
        private final A head;
        private final o<A> tail;

        Cons(A head, o<A> tail) {
            this.head = head;
            this.tail = tail;
        }

        @Override
        public boolean J_() {
            return false;
        }

        @Override
        public A s() {
            return head;
        }

        @Override
        public o<A> D() {
            return tail;
        }
    }
}
