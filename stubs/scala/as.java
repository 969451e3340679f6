// Stands for scala.Some (short-named Scala 2.11 library): an Option holding a value.
package scala;

public final class as<A> extends ad<A> {
    /** x: the wrapped value */
    public final A a;

    public as(A value) {
        this.a = value;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public A get() {
        return a;
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        if (n == 0) {
            return a;
        }
        throw new IndexOutOfBoundsException(String.valueOf(n));
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof as;
    }

    @Override
    public String productPrefix() {
        return "Some";
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals, so in this stub Some(1) and Some(1L) differ, unlike Scala, whose ==
        // counts those boxed numbers equal.
        return other instanceof as && java.util.Objects.equals(a, ((as<?>) other).a);
    }

    @Override
    public int hashCode() {
        int h = scala.runtime.Statics.mix(0xcafebabe, scala.runtime.Statics.anyHash(a));
        return scala.runtime.Statics.finalizeHash(h, 1);
    }

    @Override
    public String toString() {
        return "Some(" + a + ")";
    }
}
