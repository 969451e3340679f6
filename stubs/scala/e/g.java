// Stands for scala.runtime.AbstractFunction1$mcFI$sp (short-named Scala 2.11 library): an Int => Float function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class g<T, R> extends f<T, R> {
    @SuppressWarnings("unchecked")
    @Override
    public float apply$mcFI$sp(int v) {
        return x.g(apply((T) Integer.valueOf(v)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Float.valueOf(apply$mcFI$sp(x.e(v)));
    }
}
