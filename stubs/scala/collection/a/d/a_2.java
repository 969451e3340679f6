// Stands for scala.collection.convert.Decorators$AsJava (field a = the conversion; a.apply() = asJava).
package scala.collection.a.d;

public final class a_2 {
    /** the conversion */
    public final scala.h a;

    public a_2(scala.collection.a.e outer, scala.h op) {
        this.a = op;
    }
}
