// Stand-in for the closure of ImplicitConversions.flatten3, under its short name: (a ~ b ~ c) => f(a, b, c).
package scala.g.d.a;

/**
 * Stand-in for the closure of ImplicitConversions.flatten3, under its short name:
 * (a ~ b ~ c) => f(a, b, c).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$b extends scala.e.f {
  private final scala.x f;

  public a_2$b(scala.x f) {
    this.f = f;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae abc = (b_2.ae) p;
    b_2.ae ab = (b_2.ae) abc.a;
    return f.apply(ab.a, ab.b, abc.b);
  }
}
