// Stands for scala.Function0 (short-named Scala 2.11 library): a function of no arguments.
package scala;

public interface h<R> {
    R apply();

    /** apply$mcV$sp: run for effect. */
    default void apply$mcV$sp() {
        apply();
    }

    /** apply$mcZ$sp: the Boolean result unboxed. */
    default boolean apply$mcZ$sp() {
        return i.a(this);
    }

    /** apply$mcI$sp: the Int result unboxed. */
    default int apply$mcI$sp() {
        return i.b(this);
    }
}
