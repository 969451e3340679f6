// Stand-in for scala.util.Right$ (Right.apply), under its short name.
package scala.g;

/**
 * Stand-in for scala.util.Right$ (Right.apply), under its short name.
 */
public final class j {
  private j() {
  }

  /** Right(b). */
  public static <A, B> b_2<A, B> a(B b) {
    return new i<A, B>(b);
  }
}
