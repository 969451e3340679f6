// Stands for static operations on a mutable buffer (trait-implementation-class style, taking the buffer first).
package scala.collection.b;

import scala.collection.c.aq;

public final class ac {
    private ac() {
    }

    /** toList */
    @SuppressWarnings("rawtypes")
    public static scala.collection.bk a(aq buffer) {
        return buffer.l_();
    }

    /** forall(p) (FilterByName: no recorded volume has this root path) */
    @SuppressWarnings("rawtypes")
    public static boolean a(aq buffer, scala.n p) {
        return buffer.b(p);
    }
}
