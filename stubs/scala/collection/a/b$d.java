// Stands for the JavaConverters closure mapAsScalaMap(map) (gives a Scala Map view of the java.util.Map).
package scala.collection.a;

@SuppressWarnings("rawtypes")
public final class b$d extends scala.e.a_2 {
    private final java.util.Map map;

    public b$d(java.util.Map map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply() {
        return new scala.collection.immutable.MapImpl<Object, Object>(map);
    }
}
