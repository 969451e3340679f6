// Stand-in for the closure of ImplicitConversions.headOptionTailToFunList, under its short name: (head ~ optionalTail) => f(head :: tail), an absent tail counting as Nil.
package scala.g.d.a;

/**
 * Stand-in for the closure of ImplicitConversions.headOptionTailToFunList, under its short name:
 * (head ~ optionalTail) => f(head :: tail), an absent tail counting as Nil.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$e extends scala.e.f {
  private final scala.n f;

  public a_2$e(scala.n f) {
    this.f = f;
  }

  @Override
  public Object apply(Object p) {
    b_2.ae pair = (b_2.ae) p;
    scala.ad tail = (scala.ad) pair.b;
    scala.collection.immutable.o rest = tail.a()
        ? (scala.collection.immutable.o) scala.collection.immutable.x.MODULE$
        : (scala.collection.immutable.o) tail.b();
    return f.apply(rest.a(pair.a));
  }
}
