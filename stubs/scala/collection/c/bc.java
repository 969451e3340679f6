// Stands for scala.collection.mutable.Set$ (canBuildFrom giving a Set).
package scala.collection.c;

public final class bc {
    public static final bc MODULE$ = new bc();

    private bc() {
    }

    /** canBuildFrom */
    public scala.collection.b.a_2 c() {
        return new scala.collection.b.a_2() {
            @Override
            public Object build$(Object from, java.util.List<?> elems) {
                // Gives an immutable insertion-ordered set, unlike Scala's mutable HashSet.
                return scala.collection.immutable.SetImpl.from$(elems);
            }
        };
    }
}
