// Stand-in for the closure of ImplicitConversions.flatten4, under its short name: (a ~ b ~ c ~ d) => f(a, b, c, d).
package scala.g.d.a;

/**
 * Stand-in for the closure of ImplicitConversions.flatten4, under its short name:
 * (a ~ b ~ c ~ d) => f(a, b, c, d).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$c extends scala.e.f {
  private final scala.y f;

  public a_2$c(scala.y f) {
    this.f = f;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae abcd = (b_2.ae) p;
    b_2.ae abc = (b_2.ae) abcd.a;
    b_2.ae ab = (b_2.ae) abc.a;
    return f.a(ab.a, ab.b, abc.b, abcd.b);
  }
}
