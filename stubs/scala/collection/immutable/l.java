// Stands for scala.collection.immutable.Iterable.
package scala.collection.immutable;

public interface l<A> extends scala.collection.ah<A> {
}
