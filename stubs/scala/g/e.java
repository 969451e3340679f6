// Stand-in for scala.util.Left$ (Left.apply), under its short name.
package scala.g;

/**
 * Stand-in for scala.util.Left$ (Left.apply), under its short name.
 */
public final class e {
  private e() {
  }

  /** Left(a). */
  public static <A, B> b_2<A, B> a(A a) {
    return new d_2<A, B>(a);
  }
}
