// Stands for scala.collection.mutable.ArrayBuffer$ (the ArrayBuffer companion).
package scala.collection.c;

public final class ar {
    public static final ar MODULE$ = new ar();

    private ar() {
    }

    /** ArrayBuffer(elems...) */
    public aq<?> a(scala.collection.bk<?> elems) {
        return new aq<Object>(new java.util.ArrayList<Object>(elems.elems$()));
    }

    /** ArrayBuffer.empty */
    public aq<?> r_() {
        return new aq<Object>();
    }
}
