// Stands for scala.runtime.AbstractFunction1$mcVJ$sp (short-named Scala 2.11 library): a Long => Unit function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class k<T, R> extends f<T, R> {
    @SuppressWarnings("unchecked")
    @Override
    public void apply$mcVJ$sp(long v) {
        apply((T) Long.valueOf(v));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T v) {
        apply$mcVJ$sp(x.f(v));
        return (R) w.a;
    }
}
