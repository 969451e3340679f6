// Stands for scala.runtime.ObjectRef (short-named Scala 2.11 library): a mutable cell captured by closures.
package scala.e;

public final class af<T> implements java.io.Serializable {
    /** elem */
    public T a;

    public af(T elem) {
        this.a = elem;
    }

    /** create(init) */
    public static <T> af<T> a(T elem) {
        return new af<T>(elem);
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
