// Stands for scala.Product with scala.Equals (short-named Scala 2.11 library): implemented by case-class-like classes.
package scala;

public interface ak {
    boolean canEqual(Object that);

    int productArity();

    Object productElement(int n);

    String productPrefix();

    scala.collection.aw<Object> productIterator();
}
