// Stands for scala.runtime.AbstractFunction0$mcZ$sp (short-named Scala 2.11 library): a Function0 giving a Boolean; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class e<R> extends a_2<R> {
    @Override
    public boolean apply$mcZ$sp() {
        return x.a(apply());
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        return (R) Boolean.valueOf(apply$mcZ$sp());
    }
}
