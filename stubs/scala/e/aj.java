// Stands for scala.runtime.RichInt$ (short-named Scala 2.11 library): Int extension methods.
package scala.e;

public final class aj {
    public static final aj MODULE$ = new aj();

    private aj() {
    }

    /** until$extension0(0, end): the Range 0 until end */
    public static scala.collection.immutable.o<Integer> a(int end) {
        return scala.collection.immutable.z.a(0, end);
    }

    /**
     * A Range whose bounds were folded into the call (MainActivity.onCreate posts its title refresh
     * at each delay): 50 until 51, one refresh 50 ms after start, the delay the pager uses after a
     * page change.
     */
    public static scala.collection.immutable.o<Integer> a() {
        return scala.collection.immutable.z.a(50, 51);
    }

    /** min$extension(self, that) */
    public static int b(int self, int that) {
        return Math.min(self, that);
    }
}
