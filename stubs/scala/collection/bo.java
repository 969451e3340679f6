// Stands for scala.collection.immutable.Stream$ (canBuildFrom giving a Stream; the stand-in Stream is an evaluated List).
package scala.collection;

public final class bo {
    private bo() {
    }

    /** canBuildFrom */
    public static scala.collection.b.a_2 a() {
        return CollectionSupport.LIST_CBF;
    }
}
