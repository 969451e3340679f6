// Stands for scala.math.package$ (short-named Scala 2.11 library): math functions.
package scala.c;

public final class x {
    private x() {
    }

    /** max(a, b) */
    public static int a(int a, int b) {
        return Math.max(a, b);
    }
}
