// Stands for scala.collection.Iterator (the type of Product.productIterator).
package scala.collection;

public interface aw<A> extends java.util.Iterator<A> {
    /** An Iterator over the elements {@code it} yields. */
    static <A> aw<A> of$(final java.util.Iterator<A> it) {
        return new aw<A>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public A next() {
                return it.next();
            }
        };
    }
}
