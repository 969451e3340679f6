// Stands for scala.reflect.ClassTag (short-named Scala 2.11 library): the runtime class of a type.
package scala.d;

public interface e<T> {
    /** runtimeClass */
    @SuppressWarnings("rawtypes")
    Class b();
}
