// Stands for scala.reflect.Manifest (short-named Scala 2.11 library): a ClassTag that also describes the type.
package scala.d;

public interface i<T> extends e<T> {
}
