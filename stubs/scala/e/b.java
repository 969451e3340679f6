// Stands for scala.runtime.AbstractFunction0$mcF$sp (short-named Scala 2.11 library): a Function0 giving a Float.
package scala.e;

public abstract class b<R> extends a_2<R> {
    @Override
    public abstract float apply$mcF$sp();

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Float.valueOf(apply$mcF$sp());
    }
}
