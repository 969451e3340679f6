// Stands for scala.Function4 (short-named Scala 2.11 library): a four-argument function; its apply is named a.
package scala;

public interface y<T1, T2, T3, T4, R> {
    R a(T1 v1, T2 v2, T3 v3, T4 v4);
}
