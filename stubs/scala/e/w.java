// Stands for scala.runtime.BoxedUnit (short-named Scala 2.11 library): the boxed Unit value.
package scala.e;

public final class w implements java.io.Serializable {
    /** UNIT */
    public static final w a = new w();

    private w() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
