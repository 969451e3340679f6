// Stands for scala.collection.immutable.Iterable$ (its canBuildFrom builds a List).
package scala.collection.immutable;

public final class m {
    public static final m MODULE$ = new m();

    private m() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 a() {
        return scala.collection.CollectionSupport.LIST_CBF;
    }
}
