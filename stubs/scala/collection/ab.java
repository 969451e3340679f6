// Stands for scala.collection.IndexedSeq.
package scala.collection;

public interface ab<A> extends bk<A> {
}
