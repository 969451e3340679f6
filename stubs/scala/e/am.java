// Stands for scala.runtime.VolatileByteRef (short-named Scala 2.11 library): the initialised-flags of a local lazy val.
package scala.e;

public final class am implements java.io.Serializable {
    /** elem */
    public volatile byte a;

    public am(byte elem) {
        this.a = elem;
    }

    /** create((byte) 0) */
    public static am a() {
        return new am((byte) 0);
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
