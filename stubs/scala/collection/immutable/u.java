// Stands for scala.collection.immutable.Map (also a PartialFunction from keys to values through andThen).
package scala.collection.immutable;

public interface u<K, V> extends w<K, V> {
    /** get(key) */
    scala.ad<V> e(Object key);

    /** getOrElse(key, default) */
    V a(Object key, scala.h orElse);

    /** updated(key, value) / + (key -> value) */
    u<K, V> a(Object key, Object value);

    /** + (pair) */
    u<K, V> c(scala.ay<?, ?> pair);

    /** - (key) */
    u<K, V> f(Object key);

    /** ++ (pairs) */
    @Override
    u<K, V> a(scala.collection.aa<?> pairs);

    /** values */
    scala.collection.ah<V> w();

    /** andThen(f): the partial function key => f(this(key)), defined on the keys */
    scala.af andThen(scala.n f);
}
