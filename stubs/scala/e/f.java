// Stands for scala.runtime.AbstractFunction1 (short-named Scala 2.11 library): base of one-argument function classes; extends the real AbstractFunction1.
package scala.e;

public abstract class f<T, R> extends scala.runtime.AbstractFunction1<T, R> implements scala.n<T, R> {
    @Override
    public abstract R apply(T v);
}
