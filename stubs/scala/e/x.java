// Stands for scala.runtime.BoxesRunTime (short-named Scala 2.11 library): unboxing helpers (null gives the zero value).
package scala.e;

public final class x {
    private x() {
    }

    /** unboxToBoolean */
    public static boolean a(Object v) {
        return v != null && ((Boolean) v).booleanValue();
    }

    /** unboxToChar */
    public static char b(Object v) {
        return v == null ? 0 : ((Character) v).charValue();
    }

    /** unboxToInt */
    public static int e(Object v) {
        return v == null ? 0 : ((Integer) v).intValue();
    }

    /** unboxToLong */
    public static long f(Object v) {
        return v == null ? 0L : ((Long) v).longValue();
    }

    /** unboxToFloat */
    public static float g(Object v) {
        return v == null ? 0f : ((Float) v).floatValue();
    }
}
