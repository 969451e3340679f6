// Stands for scala.runtime.Statics (short-named Scala 2.11 library): hash helpers of case-class hashCode methods.
package scala.e;

public final class al {
    private al() {
    }

    /** mix(hash, data) */
    public static int a(int hash, int data) {
        return scala.runtime.Statics.mix(hash, data);
    }

    /** anyHash(o) */
    public static int a(Object o) {
        return scala.runtime.Statics.anyHash(o);
    }

    /** longHash(l) */
    public static int a(long l) {
        return scala.runtime.Statics.longHash(l);
    }

    /** avalanche(h): the last step of finalizeHash */
    public static int a(int h) {
        return scala.runtime.Statics.avalanche(h);
    }
}
