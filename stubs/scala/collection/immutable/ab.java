// Stands for scala.collection.immutable.Seq$ (its canBuildFrom builds a List).
package scala.collection.immutable;

public final class ab {
    public static final ab MODULE$ = new ab();

    private ab() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 a() {
        return scala.collection.CollectionSupport.LIST_CBF;
    }
}
