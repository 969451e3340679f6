// Stands for scala.collection.JavaConversions$ (only its instance is read).
package scala.collection;

public final class az {
    public static final az MODULE$ = new az();

    private az() {
    }
}
