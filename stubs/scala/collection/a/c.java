// Stands for scala.collection.JavaConverters$ (DecorateAsScala: asScala decorators for java.util collections).
package scala.collection.a;

public final class c {
    private c() {
    }

    /** asScalaBufferConverter(list): .a() gives a buffer sharing the list */
    @SuppressWarnings("rawtypes")
    public static scala.collection.a.d.b a(final java.util.List list) {
        return new scala.collection.a.d.b<Object>(e.MODULE$, new b$c(list));
    }

    /** asScalaSetConverter(set): .a() gives a Set view of it */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static scala.collection.a.d.b a(final java.util.Set set) {
        return new scala.collection.a.d.b<Object>(e.MODULE$, new scala.e.a_2() {
            @Override
            public Object apply() {
                return new scala.collection.immutable.SetImpl<Object>(set);
            }
        });
    }
}
