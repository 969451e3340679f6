// Stands for scala.runtime.AbstractFunction1$mcII$sp (short-named Scala 2.11 library): an Int => Int function.
package scala.e;

public abstract class h<T, R> extends f<T, R> {
    @Override
    public abstract int apply$mcII$sp(int v);

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Integer.valueOf(apply$mcII$sp(x.e(v)));
    }
}
