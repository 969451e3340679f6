// Stands for scala.Function2 (short-named Scala 2.11 library): a two-argument function.
package scala;

public interface v<T1, T2, R> {
    R apply(T1 v1, T2 v2);
}
