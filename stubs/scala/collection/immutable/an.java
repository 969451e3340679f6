// Stands for scala.collection.immutable.StringOps (the operations on a String).
package scala.collection.immutable;

import java.util.List;

import scala.collection.CollectionSupport;

public final class an {
    private final String repr;

    public an(String repr) {
        this.repr = repr;
    }

    /** format(args...) */
    @SuppressWarnings("rawtypes")
    public String format(scala.collection.bk args) {
        List<?> xs = args.elems$();
        return String.format(repr, xs.toArray());
    }

    public int toInt() {
        return Integer.parseInt(repr);
    }

    public long toLong() {
        return Long.parseLong(repr);
    }

    public float toFloat() {
        return Float.parseFloat(repr);
    }

    public double toDouble() {
        return Double.parseDouble(repr);
    }

    public boolean toBoolean() {
        return CollectionSupport.parseBoolean(repr);
    }

    public int length() {
        return repr.length();
    }

    /** toArray: the characters */
    public char[] toArray(scala.d.e ct) {
        return repr.toCharArray();
    }

    /** dropRight(n) (its callers: a trailing '*' or '/' taken off) */
    public String d(int n) {
        return repr.substring(0, Math.max(0, repr.length() - Math.max(0, n)));
    }

    /** last */
    public char E() {
        if (repr.isEmpty()) {
            throw new java.util.NoSuchElementException("last of empty string");
        }
        return repr.charAt(repr.length() - 1);
    }

    /** size: the number of characters */
    public int g() {
        return repr.length();
    }

    /** r: this string as a Regex */
    public scala.g.c.a_2 r() {
        return new scala.g.c.a_2(repr);
    }

    @Override
    public String toString() {
        return repr;
    }
}
