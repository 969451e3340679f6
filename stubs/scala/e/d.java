// Stands for scala.runtime.AbstractFunction0$mcV$sp (short-named Scala 2.11 library): a Function0 run for effect; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class d<R> extends a_2<R> {
    @Override
    public void apply$mcV$sp() {
        apply();
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        apply$mcV$sp();
        return (R) w.a;
    }
}
