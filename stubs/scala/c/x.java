// Stands for scala.math.package$ (short-named Scala 2.11 library): math functions.
package scala.c;

public final class x {
    public static final x MODULE$ = new x();

    private x() {
    }

    /** min(a, b) */
    public static int a(int a, int b) {
        return Math.min(a, b);
    }
}
