// Stands for scala.collection.immutable.List$ (the List companion).
package scala.collection.immutable;

public final class p {
    public static final p MODULE$ = new p();

    private p() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 a() {
        return scala.collection.CollectionSupport.LIST_CBF;
    }

    /** List.apply(elems) */
    public static o<?> b(scala.collection.bk<?> elems) {
        return o.from$(elems.elems$());
    }
}
