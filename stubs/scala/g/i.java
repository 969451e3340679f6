// Stand-in for scala.util.Right (the success side of an Either), under its short name.
package scala.g;

/**
 * Stand-in for scala.util.Right (the success side of an Either), under its short name.
 */
public final class i<A, B> extends b_2<A, B> {
  /** The right value. */
  public final B a;

  public i(B b) {
    this.a = b;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof i && java.util.Objects.equals(((i<?, ?>) o).a, a);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hashCode(a) ^ 0x52696768;
  }

  @Override
  public String toString() {
    return "Right(" + a + ")";
  }
}
