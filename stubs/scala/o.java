// Stands for scala.Function1$class (short-named Scala 2.11 library): default bodies of Function1's specialised applies.
package scala;

public final class o {
    private o() {
    }

    /** apply$mcVI$sp default: apply the function to the boxed Int. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void f(n self, int v) {
        self.apply(Integer.valueOf(v));
    }
}
