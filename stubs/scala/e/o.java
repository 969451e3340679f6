// Stands for scala.runtime.AbstractFunction3 (short-named Scala 2.11 library): base of three-argument function classes.
package scala.e;

public abstract class o<T1, T2, T3, R> extends scala.runtime.AbstractFunction3<T1, T2, T3, R> implements scala.x<T1, T2, T3, R> {
    @Override
    public abstract R apply(T1 v1, T2 v2, T3 v3);
}
