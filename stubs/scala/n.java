// Stands for scala.Function1 (short-named Scala 2.11 library): a one-argument function.
package scala;

public interface n<T, R> {
    R apply(T v);

    /** apply$mcVI$sp: Int => Unit, applied to the boxed argument. */
    @SuppressWarnings("unchecked")
    default void apply$mcVI$sp(int v) {
        apply((T) Integer.valueOf(v));
    }
}
