// Stands for scala.collection.generic.CanBuildFrom: a factory building the result collection of map/flatMap/collect/zip/+: etc.
package scala.collection.b;

public interface a_2 {
    /** Builds the result collection holding {@code elems}, produced from the source collection {@code from}. */
    Object build$(Object from, java.util.List<?> elems);
}
