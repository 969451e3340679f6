// Stands for scala.runtime.AbstractFunction0$mcI$sp (short-named Scala 2.11 library): a Function0 giving an Int; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class c<R> extends a_2<R> {
    @Override
    public int apply$mcI$sp() {
        return x.e(apply());
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Integer.valueOf(apply$mcI$sp());
    }
}
