// Stand-in for the parse function of Parsers.not, under its short name: succeeds (reading nothing) exactly when p fails.
package scala.g.d.a;

/**
 * Stand-in for the parse function of Parsers.not, under its short name: succeeds (reading nothing)
 * exactly when p fails.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$t extends scala.e.f {
  private final b_2 outer;
  private final scala.h p;

  public b_2$t(b_2 outer, scala.h p) {
    this.outer = outer;
    this.p = p;
  }

  @Override
  public Object apply(Object in0) {
    scala.g.d.b.j<Object> in = (scala.g.d.b.j<Object>) in0;
    b_2.an r = ((b_2.ao) p.apply()).a(in);
    if (r instanceof b_2.ap) {
      return new b_2.FailureResult(outer, "Expected failure", in);
    }
    return new b_2.ap(scala.e.w.a, in);
  }
}
