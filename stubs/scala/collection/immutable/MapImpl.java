// Backing implementation of the immutable Map stand-in (immutable.u, insertion-ordered); also the Scala view JavaConverters gives of a java.util.Map.
package scala.collection.immutable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import scala.collection.CollectionSupport;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapImpl<K, V> implements u<K, V>, scala.collection.bi<scala.ay<K, V>> {
    static final MapImpl EMPTY = new MapImpl(new LinkedHashMap());

    private final Map<K, V> map;

    /** A Map over {@code map}; it is never changed through this object. */
    public MapImpl(Map<K, V> map) {
        this.map = map;
    }

    private MapImpl<K, V> copyWith(Object key, Object value, boolean remove) {
        // Copies go into a LinkedHashMap, so keys keep first-insertion order and updating a
        // present key leaves it in place; Scala's immutable Map has no set order once it holds
        // more than four entries.
        LinkedHashMap<K, V> next = new LinkedHashMap<K, V>(map);
        if (remove) {
            next.remove(key);
        } else {
            next.put((K) key, (V) value);
        }
        return new MapImpl<K, V>(next);
    }

    @Override
    public List<scala.ay<K, V>> elems$() {
        List<scala.ay<K, V>> out = new ArrayList<scala.ay<K, V>>(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            out.add(new scala.ay(e.getKey(), e.getValue()));
        }
        return Collections.unmodifiableList(out);
    }

    /** Filtering a Map gives a Map. */
    @Override
    public Object repr$(List<?> pairs) {
        return EMPTY.a(scala.collection.immutable.o.from$(pairs));
    }

    @Override
    public scala.ad<V> e(Object key) {
        return map.containsKey(key) ? CollectionSupport.some(map.get(key)) : CollectionSupport.none();
    }

    @Override
    public V a(Object key, scala.h orElse) {
        return map.containsKey(key) ? map.get(key) : (V) orElse.apply();
    }

    @Override
    public u<K, V> a(Object key, Object value) {
        return copyWith(key, value, false);
    }

    @Override
    public u<K, V> c(scala.ay<?, ?> pair) {
        return copyWith(pair.a(), pair.b(), false);
    }

    @Override
    public u<K, V> f(Object key) {
        return copyWith(key, null, true);
    }

    @Override
    public u<K, V> a(scala.collection.aa<?> pairs) {
        LinkedHashMap<K, V> next = new LinkedHashMap<K, V>(map);
        for (Object p : CollectionSupport.toList(pairs)) {
            scala.ay pair = (scala.ay) p;
            next.put((K) pair.a(), (V) pair.b());
        }
        return new MapImpl<K, V>(next);
    }

    @Override
    public scala.collection.ah<V> w() {
        return o.from$(new ArrayList<V>(map.values()));
    }

    @Override
    public scala.af andThen(final scala.n f) {
        return new scala.e.r() {
            @Override
            public boolean isDefinedAt(Object key) {
                return map.containsKey(key);
            }

            @Override
            public Object applyOrElse(Object key, scala.n orElse) {
                return map.containsKey(key) ? f.apply(map.get(key)) : orElse.apply(key);
            }
        };
    }

    // Equal only to another MapImpl with the same entries and hashed by java.util.Map, whereas
    // Scala's Maps equal any Map with those entries and hash with MurmurHash3.
    @Override
    public boolean equals(Object other) {
        return other instanceof MapImpl && map.equals(((MapImpl) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    /** mkString(sep): entries rendered as "key -> value" */
    @Override
    public String a(String sep) {
        return a("", sep, "");
    }

    /** mkString(start, sep, end): entries rendered as "key -> value" */
    @Override
    public String a(String start, String sep, String end) {
        List<String> parts = new ArrayList<String>();
        for (Map.Entry<K, V> e : map.entrySet()) {
            parts.add(e.getKey() + " -> " + e.getValue());
        }
        return CollectionSupport.mkString(parts, start, sep, end);
    }

    @Override
    public String toString() {
        return a("Map(", ", ", ")");
    }
}
