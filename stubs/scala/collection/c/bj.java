// Stands for scala.collection.mutable.StringBuilder.
package scala.collection.c;

public final class bj {
    private final java.lang.StringBuilder sb = new java.lang.StringBuilder();

    public bj() {
    }

    /** append(Any) */
    public bj f(Object x) {
        sb.append(String.valueOf(x));
        return this;
    }

    /** append(String) */
    public bj b(String s) {
        sb.append(s);
        return this;
    }

    /** append(Char) */
    public bj a(char c) {
        sb.append(c);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
