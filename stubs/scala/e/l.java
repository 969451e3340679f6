// Stands for scala.runtime.AbstractFunction1$mcZI$sp (short-named Scala 2.11 library): an Int => Boolean function.
package scala.e;

public abstract class l<T, R> extends f<T, R> {
    @Override
    public abstract boolean apply$mcZI$sp(int v);

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Boolean.valueOf(apply$mcZI$sp(x.e(v)));
    }
}
