// Stands for scala.collection.IterableLike: zip and zipWithIndex.
package scala.collection;

import java.util.ArrayList;
import java.util.List;

import scala.collection.b.a_2;

public interface aj<A> extends ck<A> {
    /** zip(that)(cbf) */
    @SuppressWarnings("unchecked")
    default <R> R a(n<?> that, a_2 cbf) {
        return (R) cbf.build$(this, CollectionSupport.zip(elems$(), CollectionSupport.toList(that)));
    }

    /** zipWithIndex(cbf) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <R> R a_(a_2 cbf) {
        List<A> xs = elems$();
        List<Object> out = new ArrayList<Object>(xs.size());
        for (int i = 0; i < xs.size(); i++) {
            out.add(new scala.ay(xs.get(i), Integer.valueOf(i)));
        }
        return (R) cbf.build$(this, out);
    }
}
