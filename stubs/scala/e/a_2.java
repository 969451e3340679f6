// Stands for scala.runtime.AbstractFunction0 (short-named Scala 2.11 library): base of no-argument function classes; extends the real AbstractFunction0.
package scala.e;

public abstract class a_2<R> extends scala.runtime.AbstractFunction0<R> implements scala.h<R> {
    @Override
    public abstract R apply();
}
