// Stands for scala.runtime.AbstractFunction4 (short-named Scala 2.11 library): base of four-argument function classes; apply is named a.
package scala.e;

public abstract class p<T1, T2, T3, T4, R> extends scala.runtime.AbstractFunction4<T1, T2, T3, T4, R> implements scala.y<T1, T2, T3, T4, R> {
    @Override
    public abstract R a(T1 v1, T2 v2, T3 v3, T4 v4);

    @Override
    public R apply(T1 v1, T2 v2, T3 v3, T4 v4) {
        return a(v1, v2, v3, v4);
    }
}
