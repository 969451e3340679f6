// Stands for scala.collection.convert.Decorators$AsScala (a() = asScala).
package scala.collection.a.d;

public final class b<A> {
    private final scala.h op;

    public b(scala.collection.a.e outer, scala.h op) {
        this.op = op;
    }

    /** asScala */
    public Object a() {
        return op.apply();
    }
}
