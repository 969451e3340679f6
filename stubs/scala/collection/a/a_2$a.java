// Stands for the JavaConverters closure mapAsJavaMap(map) (gives a java.util.Map of a Scala Map).
package scala.collection.a;

import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2$a extends scala.e.a_2 {
    private final Map<Object, Object> converted;

    /** Over a real scala.collection.Map (code written against the real library passes one). */
    public a_2$a(scala.collection.Map map) {
        converted = scala.collection.JavaConversions.mapAsJavaMap(map);
    }

    @Override
    public Object apply() {
        return converted;
    }
}
