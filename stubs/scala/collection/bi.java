// Stands for scala.collection.mutable.Buffer/Map as seen through JavaConverters (a Scala view of a java.util collection).
package scala.collection;

public interface bi<A> extends ah<A> {
}
