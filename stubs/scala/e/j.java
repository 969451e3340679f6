// Stands for scala.runtime.AbstractFunction1$mcVI$sp (short-named Scala 2.11 library): an Int => Unit function.
package scala.e;

public abstract class j<T, R> extends f<T, R> {
    @Override
    public abstract void apply$mcVI$sp(int v);

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        apply$mcVI$sp(x.e(v));
        return (R) w.a;
    }
}
