// Stands for scala.runtime.AbstractFunction1$mcVI$sp (short-named Scala 2.11 library): an Int => Unit function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class j<T, R> extends f<T, R> {
    @SuppressWarnings("unchecked")
    @Override
    public void apply$mcVI$sp(int v) {
        apply((T) Integer.valueOf(v));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        apply$mcVI$sp(x.e(v));
        return (R) w.a;
    }
}
