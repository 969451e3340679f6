// Stands for scala.collection.GenIterable.
package scala.collection;

public interface n<A> extends aa<A> {
}
