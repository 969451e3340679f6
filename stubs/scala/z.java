// Stands for scala.Function5 (short-named Scala 2.11 library): a five-argument function.
package scala;

public interface z<T1, T2, T3, T4, T5, R> {
    R apply(T1 v1, T2 v2, T3 v3, T4 v4, T5 v5);
}
