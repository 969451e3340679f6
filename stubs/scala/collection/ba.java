// Stands for a scala.collection package object whose instance alone is read (PreferenceKeyValueCache.clear: the JavaConverters/JavaConversions holder).
package scala.collection;

public final class ba {
    public static final ba MODULE$ = new ba();

    private ba() {
    }
}
