// Stands for scala.runtime.LongRef (short-named Scala 2.11 library): the cell of a local lazy Long val, created empty.
package scala.e;

public final class v implements java.io.Serializable {
    /** elem */
    public long a;

    public v(long elem) {
        this.a = elem;
    }

    /** zero() */
    public static v a() {
        return new v(0L);
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
