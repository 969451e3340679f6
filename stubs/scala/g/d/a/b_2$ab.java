// Stand-in for the parse function of Parsers.repN, under its short name: p exactly num times.
package scala.g.d.a;

import java.util.ArrayList;
import java.util.List;

import scala.g.d.b.j;

/**
 * Stand-in for the parse function of Parsers.repN, under its short name: p exactly num times.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$ab extends scala.e.f {
  private final int num;
  private final scala.h p;

  public b_2$ab(b_2 outer, int num, scala.h p) {
    this.num = num;
    this.p = p;
  }

  @Override
  public Object apply(Object in0) {
    j<Object> in = (j<Object>) in0;
    b_2.ao parser = (b_2.ao) p.apply();
    List<Object> elems = new ArrayList<>();
    while (elems.size() < num) {
      b_2.an r = parser.a(in);
      if (!(r instanceof b_2.ap)) {
        return r;
      }
      elems.add(((b_2.ap) r).b);
      in = r.next$;
    }
    return new b_2.ap(c_2.list(elems), in);
  }
}
