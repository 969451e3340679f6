// Stands for scala.collection.JavaConverters$ (the outer instance the Decorators take).
package scala.collection.a;

public final class e {
    public static final e MODULE$ = new e();

    private e() {
    }
}
