// Stands for scala.runtime.AbstractFunction0 (short-named Scala 2.11 library): base of no-argument function classes.
package scala.e;

public abstract class a_2<R> extends scala.runtime.AbstractFunction0<R> implements scala.h<R> {
    @Override
    public abstract R apply();

    @Override
    public void apply$mcV$sp() {
        apply();
    }

    @Override
    public boolean apply$mcZ$sp() {
        return x.a(apply());
    }

    @Override
    public int apply$mcI$sp() {
        return x.e(apply());
    }

    @Override
    public float apply$mcF$sp() {
        return x.g(apply());
    }
}
