// Stands for the static StringOps operations (IndexedSeqOptimized$class-style helpers taking the StringOps first).
package scala.collection;

import scala.collection.immutable.an;

public final class ag {
    private ag() {
    }

    /** take(n) */
    public static String a(an s, int n) {
        String str = s.toString();
        return str.substring(0, Math.max(0, Math.min(n, str.length())));
    }

    /** drop(n) */
    public static String b(an s, int n) {
        String str = s.toString();
        return str.substring(Math.max(0, Math.min(n, str.length())));
    }

    /** exists(p) over the characters */
    public static boolean c(an s, scala.n p) {
        String str = s.toString();
        for (int i = 0; i < str.length(); i++) {
            if (((Boolean) p.apply(Character.valueOf(str.charAt(i)))).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /** takeRight(n) (ContentFileTypes: the file extension) */
    public static String c(an s, int n) {
        String str = s.toString();
        return str.substring(str.length() - Math.max(0, Math.min(n, str.length())));
    }

    /** span(p): the longest prefix whose characters satisfy p, and the rest */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static scala.ay e(an s, scala.n p) {
        String str = s.toString();
        int i = 0;
        while (i < str.length() && ((Boolean) p.apply(Character.valueOf(str.charAt(i)))).booleanValue()) {
            i++;
        }
        return new scala.ay(str.substring(0, i), str.substring(i));
    }

    /** splitAt(n) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static scala.ay e(an s, int n) {
        String str = s.toString();
        int i = Math.max(0, Math.min(n, str.length()));
        return new scala.ay(str.substring(0, i), str.substring(i));
    }
}
