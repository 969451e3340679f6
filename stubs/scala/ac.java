// Stands for scala.None$ (short-named Scala 2.11 library): the empty Option.
package scala;

@SuppressWarnings("rawtypes")
public final class ac extends ad {
    public static final ac MODULE$ = new ac();

    private ac() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object get() {
        throw new java.util.NoSuchElementException("None.get");
    }

    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(int n) {
        throw new IndexOutOfBoundsException(String.valueOf(n));
    }

    @Override
    public boolean canEqual(Object that) {
        return that == this;
    }

    @Override
    public String productPrefix() {
        return "None";
    }

    @Override
    public int hashCode() {
        return "None".hashCode();
    }

    @Override
    public String toString() {
        return "None";
    }
}
