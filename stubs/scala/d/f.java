// Stands for scala.reflect.ClassTag$ (short-named Scala 2.11 library): ClassTags from classes, and the primitive ones.
package scala.d;

public final class f {
    public static final f MODULE$ = new f();

    /** ClassTag.Int */
    public static final e<Object> d = new k.ClassManifest<Object>(int.class);
    /** ClassTag.Char */
    public static final e<Object> c_3 = new k.ClassManifest<Object>(char.class);

    private f() {
    }

    /** ClassTag.apply(runtimeClass) */
    public static <T> e<T> a(Class<?> runtimeClass) {
        // Scala gives shared tags for every primitive class; here only int and char do.
        if (runtimeClass == int.class) {
            @SuppressWarnings("unchecked")
            e<T> tag = (e<T>) d;
            return tag;
        }
        if (runtimeClass == char.class) {
            @SuppressWarnings("unchecked")
            e<T> tag = (e<T>) c_3;
            return tag;
        }
        return new k.ClassManifest<T>(runtimeClass);
    }
}
