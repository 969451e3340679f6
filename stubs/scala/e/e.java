// Stands for scala.runtime.AbstractFunction0$mcZ$sp (short-named Scala 2.11 library): a Function0 giving a Boolean.
package scala.e;

public abstract class e<R> extends a_2<R> {
    @Override
    public abstract boolean apply$mcZ$sp();

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Boolean.valueOf(apply$mcZ$sp());
    }
}
