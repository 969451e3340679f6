// Stand-in for the parse function of Parsers.log, under its short name: p, writing to standard output what it tries and what it gets.
package scala.g.d.a;

/**
 * Stand-in for the parse function of Parsers.log, under its short name: p, writing to standard
 * output what it tries and what it gets.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$r extends scala.e.f {
  private final scala.h p;
  private final String name;

  public b_2$r(scala.h p, String name) {
    this.p = p;
    this.name = name;
  }

  @Override
  public Object apply(Object in) {
    System.out.println("trying " + name + " at " + in);
    b_2.an r = ((b_2.ao) p.apply()).a((scala.g.d.b.j<Object>) in);
    System.out.println(name + " --> " + r);
    return r;
  }
}
