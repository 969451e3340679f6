// Stands for scala.runtime.ScalaRunTime$ (short-named Scala 2.11 library): generic toString/hashCode/iterator of products.
package scala.e;

import java.util.ArrayList;
import java.util.List;


public final class ak {
    public static final ak MODULE$ = new ak();

    private ak() {
    }

    /** _toString(p): prefix(elem1,elem2,...) */
    public static String a(scala.ak p) {
        StringBuilder sb = new StringBuilder(p.productPrefix()).append('(');
        for (int i = 0; i < p.productArity(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(p.productElement(i));
        }
        return sb.append(')').toString();
    }

    /** _hashCode(p): MurmurHash3 product hash */
    public static int b(scala.ak p) {
        int arity = p.productArity();
        if (arity == 0) {
            return p.productPrefix().hashCode();
        }
        int h = 0xcafebabe;
        for (int i = 0; i < arity; i++) {
            h = scala.runtime.Statics.mix(h, scala.runtime.Statics.anyHash(p.productElement(i)));
        }
        return scala.runtime.Statics.finalizeHash(h, arity);
    }

    /** typedProductIterator(p) */
    public static <T> scala.collection.aw<T> c(scala.ak p) {
        // Reads every element when the iterator is made, whereas Scala's iterator calls
        // productElement only as next() is called.
        List<T> elems = new ArrayList<T>();
        for (int i = 0; i < p.productArity(); i++) {
            @SuppressWarnings("unchecked")
            T e = (T) p.productElement(i);
            elems.add(e);
        }
        return scala.collection.aw.of$(elems.iterator());
    }
}
