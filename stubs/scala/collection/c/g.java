// Stands for scala.collection.mutable.ListBuffer$ (the ListBuffer companion).
package scala.collection.c;

public final class g {
    public static final g MODULE$ = new g();

    private g() {
    }

    /** ListBuffer(elems...) */
    public f<?> a(scala.collection.bk<?> elems) {
        return new f<Object>().c(elems);
    }
}
