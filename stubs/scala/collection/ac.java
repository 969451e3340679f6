// Stands for scala.collection.IndexedSeq$ (field a = its canBuildFrom).
package scala.collection;

public final class ac {
    public static final ac MODULE$ = new ac();

    /** canBuildFrom (ReusableCBF) */
    public final scala.collection.b.a_2 a = CollectionSupport.GENERIC_CBF;

    private ac() {
    }
}
