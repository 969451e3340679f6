// Stand-in for a closure of Parsers.chainr1, under its short name: () => rep(q ~ p).
package scala.g.d.a;

/**
 * Stand-in for a closure of Parsers.chainr1, under its short name: () => rep(q ~ p).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$k extends scala.e.a_2 {
  private final b_2 outer;
  private final scala.h p;
  private final scala.h q;

  public b_2$k(b_2 outer, scala.h p, scala.h q) {
    this.outer = outer;
    this.p = p;
    this.q = q;
  }

  @Override
  public Object apply() {
    final b_2.ao qp = ((b_2.ao) q.apply()).a(p);
    return outer.rep(new scala.e.a_2() {
      @Override
      public Object apply() {
        return qp;
      }
    });
  }
}
