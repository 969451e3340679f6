// Stands for scala.runtime.AbstractFunction1$mcII$sp (short-named Scala 2.11 library): an Int => Int function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class h<T, R> extends f<T, R> {
    @SuppressWarnings("unchecked")
    @Override
    public int apply$mcII$sp(int v) {
        return x.e(apply((T) Integer.valueOf(v)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Integer.valueOf(apply$mcII$sp(x.e(v)));
    }
}
