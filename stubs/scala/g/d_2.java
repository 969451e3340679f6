// Stand-in for scala.util.Left (the failure side of an Either), under its short name.
package scala.g;

/**
 * Stand-in for scala.util.Left (the failure side of an Either), under its short name.
 */
public final class d_2<A, B> extends b_2<A, B> {
  /** The left value. */
  public final A a;

  public d_2(A a) {
    this.a = a;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof d_2 && java.util.Objects.equals(((d_2<?, ?>) o).a, a);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hashCode(a) ^ 0x4c656674;
  }

  @Override
  public String toString() {
    return "Left(" + a + ")";
  }
}
