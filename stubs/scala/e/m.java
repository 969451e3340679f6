// Stands for scala.runtime.AbstractFunction2 (short-named Scala 2.11 library): base of two-argument function classes.
package scala.e;

public abstract class m<T1, T2, R> extends scala.runtime.AbstractFunction2<T1, T2, R> implements scala.v<T1, T2, R> {
    @Override
    public abstract R apply(T1 v1, T2 v2);
}
