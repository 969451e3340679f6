// Stands for scala.runtime.IntRef (short-named Scala 2.11 library): a mutable Int cell captured by closures.
package scala.e;

public final class z implements java.io.Serializable {
    /** elem */
    public int a;

    public z(int elem) {
        this.a = elem;
    }

    /** create(init) */
    public static z a(int elem) {
        return new z(elem);
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
