// Stands for scala.collection.immutable.Map$ (Map(pairs...)).
package scala.collection.immutable;

public final class v {
    public static final v MODULE$ = new v();

    private v() {
    }

    /** Map.apply(pairs) */
    public u<?, ?> a(scala.collection.bk<?> pairs) {
        // Entries follow the first insertion of each key, unlike Scala's hashed Maps.
        return MapImpl.EMPTY.a(pairs);
    }
}
