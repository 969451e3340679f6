// Stands for scala.Function3 (short-named Scala 2.11 library): a three-argument function.
package scala;

public interface x<T1, T2, T3, R> {
    R apply(T1 v1, T2 v2, T3 v3);
}
