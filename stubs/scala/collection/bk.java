// Stands for scala.collection.Seq.
package scala.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface bk<A> extends t<A>, ah<A>, y<A> {
    /** reverse */
    @SuppressWarnings("unchecked")
    default bk<A> w() {
        List<A> out = new ArrayList<A>(elems$());
        Collections.reverse(out);
        return (bk<A>) repr$(out);
    }
}
