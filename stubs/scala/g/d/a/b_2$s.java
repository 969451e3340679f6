// Stand-in for the function of Parsers.mkList, under its short name: (x ~ xs) => x :: xs.
package scala.g.d.a;

/**
 * Stand-in for the function of Parsers.mkList, under its short name: (x ~ xs) => x :: xs.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2$s extends scala.e.f {
  public b_2$s() {
  }

  @Override
  public Object apply(Object p) {
    b_2.ae pair = (b_2.ae) p;
    return ((scala.collection.immutable.o) pair.b).a(pair.a);
  }
}
