// Stands for scala.collection.mutable.WrappedArray (a Seq view of a Java array of any element type).
package scala.collection.c;

import java.util.AbstractList;
import java.util.List;

import scala.collection.CollectionSupport;

public final class bm<A> implements scala.collection.ab<A> {
    private final Object array;

    /** Wraps {@code array} (Object[] or a primitive array); elements read boxed. */
    public bm(Object array) {
        if (array == null || !array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array: " + array);
        }
        this.array = array;
    }

    /** The wrapped array. */
    public Object array$() {
        return array;
    }

    @Override
    public List<A> elems$() {
        return new AbstractList<A>() {
            @SuppressWarnings("unchecked")
            @Override
            public A get(int index) {
                return (A) java.lang.reflect.Array.get(array, index);
            }

            @Override
            public int size() {
                return java.lang.reflect.Array.getLength(array);
            }
        };
    }

    @Override
    public Object repr$(List<?> xs) {
        return new bm<Object>(CollectionSupport.toArray(array.getClass().getComponentType(), xs));
    }

    @Override
    public Object generic$(List<?> xs) {
        return new aq<Object>(new java.util.ArrayList<Object>(xs));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof scala.collection.bk && elems$().equals(((scala.collection.bk<?>) other).elems$());
    }

    @Override
    public int hashCode() {
        // Uses java.util.List hashing, so the value differs from Scala's, which hashes a Seq with
        // MurmurHash3.
        return elems$().hashCode();
    }

    @Override
    public String toString() {
        return a("WrappedArray(", ", ", ")");
    }
}
