// Stand-in for the closure of ImplicitConversions.flatten2, under its short name: (a ~ b) => f(a, b).
package scala.g.d.a;

/**
 * Stand-in for the closure of ImplicitConversions.flatten2, under its short name:
 * (a ~ b) => f(a, b).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$a extends scala.e.f {
  private final scala.v f;

  public a_2$a(scala.v f) {
    this.f = f;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae ab = (b_2.ae) p;
    return f.apply(ab.a, ab.b);
  }
}
