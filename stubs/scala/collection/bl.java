// Stands for scala.collection.Seq$ (the Seq companion: canBuildFrom and Seq(elems...)).
package scala.collection;

public final class bl {
    public static final bl MODULE$ = new bl();

    private bl() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 a() {
        return CollectionSupport.GENERIC_CBF;
    }

    /** Seq.apply(elems): a List */
    public bk<?> a(bk<?> elems) {
        return scala.collection.immutable.o.from$(elems.elems$());
    }
}
