// Shared implementation code of the scala.collection stand-ins (helper only, no Scala library counterpart).
package scala.collection;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CollectionSupport {
    private CollectionSupport() {
    }

    /** Seq/IndexedSeq canBuildFrom: the source collection's own generic builder decides the result kind. */
    public static final scala.collection.b.a_2 GENERIC_CBF = new scala.collection.b.a_2() {
        @Override
        public Object build$(Object from, List<?> elems) {
            return from instanceof aa ? ((aa<?>) from).generic$(elems) : scala.collection.immutable.o.from$(elems);
        }
    };

    /** List/immutable Seq/immutable IndexedSeq/Stream canBuildFrom: always a List. */
    public static final scala.collection.b.a_2 LIST_CBF = new scala.collection.b.a_2() {
        @Override
        public Object build$(Object from, List<?> elems) {
            // Stream sources get an already evaluated List here, unlike Scala, where Stream's
            // canBuildFrom builds a lazy Stream.
            return scala.collection.immutable.o.from$(elems);
        }
    };

    /** The elements of anything the code traverses: stand-in collections, arrays, strings, Java and real Scala collections, Options. */
    @SuppressWarnings("unchecked")
    public static List<Object> toList(Object xs) {
        if (xs instanceof aa) {
            return new ArrayList<Object>(((aa<Object>) xs).elems$());
        }
        if (xs == null) {
            throw new NullPointerException("null collection");
        }
        if (xs.getClass().isArray()) {
            int n = Array.getLength(xs);
            List<Object> out = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++) {
                out.add(Array.get(xs, i));
            }
            return out;
        }
        if (xs instanceof CharSequence) {
            CharSequence s = (CharSequence) xs;
            List<Object> out = new ArrayList<Object>(s.length());
            for (int i = 0; i < s.length(); i++) {
                out.add(Character.valueOf(s.charAt(i)));
            }
            return out;
        }
        if (xs instanceof java.lang.Iterable) {
            List<Object> out = new ArrayList<Object>();
            for (Object x : (java.lang.Iterable<Object>) xs) {
                out.add(x);
            }
            return out;
        }
        if (xs instanceof scala.ad) {
            scala.ad<Object> opt = (scala.ad<Object>) xs;
            return opt.a() ? new ArrayList<Object>() : new ArrayList<Object>(Collections.singletonList(opt.b()));
        }
        if (xs instanceof scala.Option) {
            scala.Option<Object> opt = (scala.Option<Object>) xs;
            return opt.isEmpty() ? new ArrayList<Object>() : new ArrayList<Object>(Collections.singletonList(opt.get()));
        }
        if (xs instanceof scala.collection.TraversableOnce) {
            scala.collection.immutable.List<Object> l = ((scala.collection.TraversableOnce<Object>) xs).toList();
            return new ArrayList<Object>(JavaConversions.seqAsJavaList(l));
        }
        if (xs instanceof java.util.Iterator) {
            List<Object> out = new ArrayList<Object>();
            java.util.Iterator<Object> it = (java.util.Iterator<Object>) xs;
            while (it.hasNext()) {
                out.add(it.next());
            }
            return out;
        }
        throw new IllegalArgumentException("not a collection: " + xs.getClass().getName());
    }

    /** Builds a Java array of the given element class (primitive or reference) holding the elements. */
    public static Object toArray(Class<?> elementClass, List<?> elems) {
        Object arr = Array.newInstance(elementClass, elems.size());
        for (int i = 0; i < elems.size(); i++) {
            Array.set(arr, i, elems.get(i));
        }
        return arr;
    }

    public static String mkString(List<?> elems, String start, String sep, String end) {
        StringBuilder sb = new StringBuilder(start);
        boolean first = true;
        for (Object x : elems) {
            if (!first) {
                sb.append(sep);
            }
            first = false;
            sb.append(String.valueOf(x));
        }
        return sb.append(end).toString();
    }

    /** Scala's min: the first least element; an empty collection throws. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object min(List<?> elems, java.util.Comparator ord) {
        if (elems.isEmpty()) {
            throw new UnsupportedOperationException("empty.min");
        }
        Object best = elems.get(0);
        for (int i = 1; i < elems.size(); i++) {
            if (ord.compare(elems.get(i), best) < 0) {
                best = elems.get(i);
            }
        }
        return best;
    }

    /** Scala's max: the first greatest element; an empty collection throws. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object max(List<?> elems, java.util.Comparator ord) {
        if (elems.isEmpty()) {
            throw new UnsupportedOperationException("empty.max");
        }
        Object best = elems.get(0);
        for (int i = 1; i < elems.size(); i++) {
            if (ord.compare(elems.get(i), best) > 0) {
                best = elems.get(i);
            }
        }
        return best;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static scala.ad some(Object x) {
        return new scala.as(x);
    }

    @SuppressWarnings("rawtypes")
    public static scala.ad none() {
        return (scala.ad) (Object) scala.ac.MODULE$;
    }

    /** PartialFunction test-and-apply used by collect / collectFirst. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean isDefinedAt(scala.af pf, Object x) {
        return pf.isDefinedAt(x);
    }

    /** Pads the shorter of two lists with {@code pad}, pairing elements into Tuple2 values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Object> zipAll(List<?> left, List<?> right, Object leftPad, Object rightPad) {
        int n = Math.max(left.size(), right.size());
        List<Object> out = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            out.add(new scala.ay(i < left.size() ? left.get(i) : leftPad, i < right.size() ? right.get(i) : rightPad));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Object> zip(List<?> left, List<?> right) {
        int n = Math.min(left.size(), right.size());
        List<Object> out = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            out.add(new scala.ay(left.get(i), right.get(i)));
        }
        return out;
    }

    /** Scala's String conversions (StringOps.toBoolean accepts only true/false, any case). */
    public static boolean parseBoolean(String s) {
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        throw new IllegalArgumentException("For input string: \"" + s + "\"");
    }

    /** Seq.lift: index => Option of the element at that index. */
    @SuppressWarnings("rawtypes")
    public static final class Lift extends scala.e.f {
        private final t<?> seq;

        Lift(t<?> seq) {
            this.seq = seq;
        }

        @Override
        public Object apply(Object index) {
            int i = ((Number) index).intValue();
            List<?> xs = seq.elems$();
            return i >= 0 && i < xs.size() ? some(xs.get(i)) : none();
        }
    }
}
