// Stand-in for the parse function of Parsers.positioned, under its short name: p, with the start position set on its result when the result has none.
package scala.g.d.a;

/**
 * Stand-in for the parse function of Parsers.positioned, under its short name: p, with the start
 * position set on its result when the result has none.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$w extends scala.e.f {
  private final scala.h p;

  public b_2$w(b_2 outer, scala.h p) {
    this.p = p;
  }

  @Override
  public Object apply(Object in0) {
    scala.g.d.b.j<Object> in = (scala.g.d.b.j<Object>) in0;
    b_2.an r = ((b_2.ao) p.apply()).a(in);
    if (r instanceof b_2.ap) {
      scala.g.d.b.i t = (scala.g.d.b.i) ((b_2.ap) r).b;
      if (t.pos$() == null) {
        t.setPos$(in.pos());
      }
    }
    return r;
  }
}
