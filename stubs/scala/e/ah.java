// Stands for scala.runtime.RichChar$ (short-named Scala 2.11 library): Char extension methods.
package scala.e;

public final class ah {
    private ah() {
    }

    /** isDigit$extension */
    public static boolean a(char c) {
        return Character.isDigit(c);
    }
}
