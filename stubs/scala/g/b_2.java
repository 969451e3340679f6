// Stand-in for scala.util.Either, under its short name.
package scala.g;

/**
 * Stand-in for scala.util.Either, under its short name. Its cases are d_2 (Left) and i (Right).
 */
public abstract class b_2<A, B> {
  b_2() {
  }

  /** Stand-in for Either's projection (wraps an Either; callers only unwrap it again). */
  public static class a_2<A, B> {
    /** The wrapped Either. */
    public final b_2<A, B> a;

    public a_2(b_2<A, B> e) {
      this.a = e;
    }
  }
}
