// Stands for scala.collection.GenSeq (a supertype of Seq).
package scala.collection;

public interface y<A> extends aa<A> {
}
