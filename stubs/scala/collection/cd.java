// Stands for scala.collection.Set.
package scala.collection;

public interface cd<A> extends ah<A> {
}
