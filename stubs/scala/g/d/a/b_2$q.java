// Stand-in for the parse function of Parsers.guard, under its short name: p's result without reading the input.
package scala.g.d.a;

/**
 * Stand-in for the parse function of Parsers.guard, under its short name: p's result without
 * reading the input.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$q extends scala.e.f {
  private final scala.h p;

  public b_2$q(b_2 outer, scala.h p) {
    this.p = p;
  }

  @Override
  public Object apply(Object in) {
    b_2.an r = ((b_2.ao) p.apply()).a((scala.g.d.b.j<Object>) in);
    return r instanceof b_2.ap ? new b_2.ap(((b_2.ap) r).b, (scala.g.d.b.j<Object>) in) : r;
  }
}
