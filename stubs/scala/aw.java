// Stands for scala.Symbol (short-named Scala 2.11 library): an interned name.
package scala;

public final class aw implements java.io.Serializable {
    /** name */
    public final String a;

    aw(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return "'" + a;
    }
}
