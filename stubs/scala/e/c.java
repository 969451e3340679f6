// Stands for scala.runtime.AbstractFunction0$mcI$sp (short-named Scala 2.11 library): a Function0 giving an Int.
package scala.e;

public abstract class c<R> extends a_2<R> {
    @Override
    public abstract int apply$mcI$sp();

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Integer.valueOf(apply$mcI$sp());
    }
}
