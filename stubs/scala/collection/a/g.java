// Stands for scala.collection.JavaConversions$ (seqAsJavaList).
package scala.collection.a;

public final class g {
    private g() {
    }

    /** seqAsJavaList(seq) */
    @SuppressWarnings("rawtypes")
    public static java.util.List a(scala.collection.bk seq) {
        // Always gives an unmodifiable list, unlike Scala, which hands back the wrapped
        // java.util.List itself when the Seq only wraps one.
        return java.util.Collections.unmodifiableList(seq.elems$());
    }
}
