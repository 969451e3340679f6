// Stands for scala.runtime.AbstractFunction1$mcVJ$sp (short-named Scala 2.11 library): a Long => Unit function.
package scala.e;

public abstract class k<T, R> extends f<T, R> {
    @Override
    public abstract void apply$mcVJ$sp(long v);

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        apply$mcVJ$sp(x.f(v));
        return (R) w.a;
    }
}
