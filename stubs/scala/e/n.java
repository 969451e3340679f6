// Stands for scala.runtime.AbstractFunction2$mcIII$sp (short-named Scala 2.11 library): an (Int, Int) => Int function; subclasses override either apply or the specialised apply, each defined by the other.
package scala.e;

public abstract class n<T1, T2, R> extends m<T1, T2, R> {
    @SuppressWarnings("unchecked")
    @Override
    public int apply$mcIII$sp(int v1, int v2) {
        return x.e(apply((T1) Integer.valueOf(v1), (T2) Integer.valueOf(v2)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T1 v1, T2 v2) {
        return (R) Integer.valueOf(apply$mcIII$sp(x.e(v1), x.e(v2)));
    }
}
