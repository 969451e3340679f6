// Stands for the static StringOps nonEmpty helper (TraversableOnce$class-style, taking the StringOps first).
package scala.collection;

public final class cn {
    private cn() {
    }

    /** nonEmpty */
    public static boolean c(scala.collection.immutable.an s) {
        return s.length() > 0;
    }
}
