// Stands for the JavaConverters closure asScalaBuffer(list) / iterableAsScalaIterable(iterable): an ArrayBuffer sharing a java.util.List, else holding the iterable's elements.
package scala.collection.a;

@SuppressWarnings("rawtypes")
public final class b$c extends scala.e.a_2 {
    private final java.lang.Iterable source;

    public b$c(java.lang.Iterable source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply() {
        if (source instanceof java.util.List) {
            return new scala.collection.c.aq<Object>((java.util.List<Object>) source);
        }
        return new scala.collection.c.aq<Object>(scala.collection.CollectionSupport.toList(source));
    }
}
