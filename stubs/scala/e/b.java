// Stands for scala.runtime.AbstractFunction0$mcF$sp (short-named Scala 2.11 library): a Function0 giving a Float; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class b<R> extends a_2<R> {
    @Override
    public float apply$mcF$sp() {
        return x.g(apply());
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Float.valueOf(apply$mcF$sp());
    }
}
