// Stand-in for the parse function of Parsers.err, under its short name: always an Error.
package scala.g.d.a;

/**
 * Stand-in for the parse function of Parsers.err, under its short name: always an Error.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$o extends scala.e.f {
  private final b_2 outer;
  private final String message;

  public b_2$o(b_2 outer, String message) {
    this.outer = outer;
    this.message = message;
  }

  @Override
  public Object apply(Object in) {
    return new b_2.ErrorResult(outer, message, (scala.g.d.b.j<Object>) in);
  }
}
