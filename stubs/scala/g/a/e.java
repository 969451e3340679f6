// Stand-in for scala.util.control.Exception$ (the object), under its short name.
package scala.g.a;

/**
 * Stand-in for scala.util.control.Exception$ (the object), under its short name.
 */
public final class e {
  private e() {
  }

  /** allCatch: catches every throwable except control throwables; with no handler it rethrows. */
  public static <T> d.a_2<T> a() {
    return new d.a_2<T>(null);
  }
}
