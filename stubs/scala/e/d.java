// Stands for scala.runtime.AbstractFunction0$mcV$sp (short-named Scala 2.11 library): a Function0 run for effect.
package scala.e;

public abstract class d<R> extends a_2<R> {
    @Override
    public abstract void apply$mcV$sp();

    @SuppressWarnings("unchecked")
    @Override
    public R apply() {
        apply$mcV$sp();
        return (R) w.a;
    }
}
