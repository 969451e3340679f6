// Stands for scala.Function0$class (short-named Scala 2.11 library): default bodies of Function0's specialised applies.
package scala;

public final class i {
    private i() {
    }

    /** apply$mcZ$sp default: the unboxed Boolean result of apply(). */
    public static boolean a(h<?> self) {
        return scala.e.x.a(self.apply());
    }

    /** apply$mcI$sp default: the unboxed Int result of apply(). */
    public static int b(h<?> self) {
        return scala.e.x.e(self.apply());
    }
}
