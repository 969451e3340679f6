// Stands for TraversableOnce$class-style static operations taking the collection first.
package scala.collection;

public final class bf {
    private bf() {
    }

    /** foldLeft(z)(op) */
    @SuppressWarnings("rawtypes")
    public static Object a(cm coll, Object z, scala.v op) {
        return coll.c(z, op);
    }

    /** exists(p) (SettingsActivity: any browser preference entry shown) */
    @SuppressWarnings("rawtypes")
    public static boolean b(cm coll, scala.n p) {
        return coll.c(p);
    }
}
