// Stands for scala.collection.IndexedSeq$ (field a = its canBuildFrom; a(elems) = IndexedSeq(elems...)).
package scala.collection;

public final class ac {
    public static final ac MODULE$ = new ac();

    /** canBuildFrom (ReusableCBF) */
    public final scala.collection.b.a_2 a = CollectionSupport.GENERIC_CBF;

    private ac() {
    }

    /** IndexedSeq.apply(elems) (reached through scala.package's IndexedSeq field) */
    public ab<?> a(bk<?> elems) {
        return scala.collection.immutable.o.from$(elems.elems$());
    }
}
