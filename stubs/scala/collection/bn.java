// Stands for scala.collection.immutable.Stream (a lazy Seq; the stand-in holds its elements already computed).
package scala.collection;

public interface bn<A> extends bk<A> {
}
