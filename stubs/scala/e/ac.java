// Stands for scala.runtime.NonLocalReturnControl (short-named Scala 2.11 library): carries a `return` out of a closure (Java allows no generic Throwable, so value is an Object).
package scala.e;

public class ac extends RuntimeException {
    /** key */
    public final Object a;
    /** value */
    public final Object b;

    public ac(Object key, Object value) {
        super(null, null, false, false);
        this.a = key;
        this.b = value;
    }
}
