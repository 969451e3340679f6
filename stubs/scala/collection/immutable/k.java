// Stands for scala.collection.immutable.IndexedSeq$ (its canBuildFrom builds a List).
package scala.collection.immutable;

public final class k {
    public static final k MODULE$ = new k();

    private k() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 a() {
        return scala.collection.CollectionSupport.LIST_CBF;
    }
}
