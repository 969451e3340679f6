// Stand-in for a closure of Parsers.chainr1, under its short name: x ~ ((f1 ~ x1) :: ...) folded from the right, starting from first, with combine on the front pair.
package scala.g.d.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a closure of Parsers.chainr1, under its short name: x ~ ((f1 ~ x1) :: ...) folded
 * from the right, starting from first, with combine on the front pair.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$l extends scala.e.f {
  private final scala.v combine;
  private final Object first;

  public b_2$l(b_2 outer, scala.v combine, Object first) {
    this.combine = combine;
    this.first = first;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae xxs = (b_2.ae) p;
    List<b_2.ae> pairs = new ArrayList<>();
    pairs.add(new b_2.ae(combine, xxs.a));
    for (Object pair : scala.collection.CollectionSupport.toList(xxs.b)) {
      pairs.add((b_2.ae) pair);
    }
    Object acc = first;
    for (int k = pairs.size() - 1; k >= 0; k--) {
      b_2.ae fa = pairs.get(k);
      acc = ((scala.v) fa.a).apply(fa.b, acc);
    }
    return acc;
  }
}
