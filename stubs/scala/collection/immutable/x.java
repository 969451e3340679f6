// Stands for scala.collection.immutable.Nil$ (the empty List).
package scala.collection.immutable;

@SuppressWarnings("rawtypes")
public final class x extends o {
    public static final x MODULE$ = new x();

    private x() {
    }

    @Override
    public boolean J_() {
        return true;
    }

    @Override
    public Object s() {
        throw new java.util.NoSuchElementException("head of empty list");
    }

    @Override
    public o D() {
        throw new UnsupportedOperationException("tail of empty list");
    }
}
