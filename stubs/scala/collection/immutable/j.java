// Stands for scala.collection.immutable.IndexedSeq.
package scala.collection.immutable;

public interface j<A> extends scala.collection.ab<A> {
}
