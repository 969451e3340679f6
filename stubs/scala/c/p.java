// Stands for scala.math.Ordering$ (short-named Scala 2.11 library): the Ordering companion.
package scala.c;

public final class p {
    private p() {
    }

    /** by(f)(ord): order by the key f gives */
    public static <T, S> o<T> a(final scala.n<? super T, ? extends S> key, final o<? super S> ord) {
        return new o<T>() {
            @Override
            public int compare(T x, T y) {
                return ord.compare(key.apply(x), key.apply(y));
            }
        };
    }
}
