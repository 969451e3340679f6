// Stands for scala.runtime.AbstractFunction1$mcZI$sp (short-named Scala 2.11 library): an Int => Boolean function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class l<T, R> extends f<T, R> {
    @SuppressWarnings("unchecked")
    @Override
    public boolean apply$mcZI$sp(int v) {
        return x.a(apply((T) Integer.valueOf(v)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        return (R) Boolean.valueOf(apply$mcZI$sp(x.e(v)));
    }
}
