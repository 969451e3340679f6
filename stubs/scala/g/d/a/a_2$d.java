// Stand-in for the closure of ImplicitConversions.flatten5, under its short name: (a ~ b ~ c ~ d ~ e) => f(a, b, c, d, e).
package scala.g.d.a;

/**
 * Stand-in for the closure of ImplicitConversions.flatten5, under its short name:
 * (a ~ b ~ c ~ d ~ e) => f(a, b, c, d, e).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$d extends scala.e.f {
  private final scala.z f;

  public a_2$d(scala.z f) {
    this.f = f;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae abcde = (b_2.ae) p;
    b_2.ae abcd = (b_2.ae) abcde.a;
    b_2.ae abc = (b_2.ae) abcd.a;
    b_2.ae ab = (b_2.ae) abc.a;
    return f.apply(ab.a, ab.b, abc.b, abcd.b, abcde.b);
  }
}
