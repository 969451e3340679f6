// Stands for scala.collection.immutable.MapLike (the Map operations whose results are Maps).
package scala.collection.immutable;

public interface w<K, V> extends scala.collection.ah<scala.ay<K, V>> {
    /** ++ (pairs) */
    w<K, V> a(scala.collection.aa<?> pairs);
}
