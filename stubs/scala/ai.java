// Stands for the nested objects of scala.Predef$ (short-named Scala 2.11 library): ArrowAssoc$ (d) and any2stringadd$ (e).
package scala;

public final class ai {
    private ai() {
    }

    /** Predef.ArrowAssoc$ */
    public static final class d {
        public static final d MODULE$ = new d();

        private d() {
        }

        /** $minus$greater$extension: self -> y */
        public static <A, B> ay<A, B> a(A self, B y) {
            return new ay<A, B>(self, y);
        }
    }

    /** Predef.any2stringadd$ */
    public static final class e {
        public static final e MODULE$ = new e();

        private e() {
        }

        /** $plus$extension: String.valueOf(self) + s */
        public static String a(Object self, String s) {
            return String.valueOf(self) + s;
        }
    }
}
