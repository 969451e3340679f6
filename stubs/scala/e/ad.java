// Stands for scala.runtime.Nothing$ (short-named Scala 2.11 library): the bottom type; never instantiated.
package scala.e;

public final class ad extends Throwable {
    private ad() {
    }
}
