// Stands for scala.math.Ordering (short-named Scala 2.11 library): a total ordering; b, d, f = the Boolean, Float and Int orderings.
package scala.c;

/**
 * A java.util.Comparator that adds only reverse, unlike Scala's Ordering, which also gives lt, gt,
 * equiv, max and min.
 */
public interface o<T> extends java.util.Comparator<T> {
    /** reverse */
    default o<T> a() {
        final o<T> self = this;
        return new o<T>() {
            @Override
            public int compare(T x, T y) {
                return self.compare(y, x);
            }
        };
    }

    /** Ordering.Boolean */
    final class b implements o<Object>, java.io.Serializable {
        public static final b MODULE$ = new b();

        private b() {
        }

        @Override
        public int compare(Object x, Object y) {
            return Boolean.compare(scala.e.x.a(x), scala.e.x.a(y));
        }
    }

    /** Ordering.Float */
    final class d implements o<Object>, java.io.Serializable {
        public static final d MODULE$ = new d();

        private d() {
        }

        @Override
        public int compare(Object x, Object y) {
            return Float.compare(scala.e.x.g(x), scala.e.x.g(y));
        }
    }

    /** Ordering.Int */
    final class f implements o<Object>, java.io.Serializable {
        public static final f MODULE$ = new f();

        private f() {
        }

        @Override
        public int compare(Object x, Object y) {
            return Integer.compare(scala.e.x.e(x), scala.e.x.e(y));
        }
    }
}
