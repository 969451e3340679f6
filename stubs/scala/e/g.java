// Stands for scala.runtime.AbstractFunction1$mcFI$sp (short-named Scala 2.11 library): an Int => Float function.
package scala.e;

public abstract class g<T, R> extends f<T, R> {
    @Override
    public abstract float apply$mcFI$sp(int v);

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Float.valueOf(apply$mcFI$sp(x.e(v)));
    }
}
