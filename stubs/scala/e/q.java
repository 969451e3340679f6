// Stands for scala.runtime.AbstractFunction6 (short-named Scala 2.11 library): base of six-argument function classes (only a case-class companion extends it, declaring no apply).
package scala.e;

public abstract class q<T1, T2, T3, T4, T5, T6, R> {
}
