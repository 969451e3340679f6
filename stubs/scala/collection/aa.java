// Stands for scala.collection.GenTraversableOnce: root of the collection stand-ins, giving access to the elements.
package scala.collection;

public interface aa<A> {
    /** The elements in traversal order. */
    java.util.List<A> elems$();

    /** A collection of this collection's own kind holding {@code xs} (result of filter, take, drop, sorted ...). */
    default Object repr$(java.util.List<?> xs) {
        return scala.collection.immutable.o.from$(xs);
    }

    /** The collection a generic companion builder (Seq/IndexedSeq/Iterable canBuildFrom) makes from this source. */
    default Object generic$(java.util.List<?> xs) {
        return scala.collection.immutable.o.from$(xs);
    }
}
