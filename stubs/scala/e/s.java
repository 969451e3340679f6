// Stands for a specialised scala.runtime.AbstractPartialFunction (short-named Scala 2.11 library); behaves as AbstractPartialFunction.
package scala.e;

public abstract class s<A, B> extends r<A, B> {
}
