// Stands for scala.collection.Iterable; its iterator is a real scala.collection.Iterator (code written against the real library reads it).
package scala.collection;

public interface ah<A> extends aj<A>, n<A> {
    /** iterator */
    default scala.collection.Iterator<A> e() {
        return JavaConverters.asScalaIteratorConverter(elems$().iterator()).asScala();
    }
}
