// Stands for scala.reflect.ManifestFactory$ (short-named Scala 2.11 library): Manifests from classes, and Manifest.Int.
package scala.d;

public final class k {
    public static final k MODULE$ = new k();

    /** Manifest.Int */
    public static final i<Object> d = new ClassManifest<Object>(int.class);

    private k() {
    }

    /** classType(clazz) */
    public static <T> i<T> a(Class<?> clazz) {
        return new ClassManifest<T>(clazz);
    }

    /** A Manifest (and ClassTag) of a plain class; equal when the classes are. */
    public static final class ClassManifest<T> implements i<T>, java.io.Serializable {
        private final Class<?> runtimeClass;

        public ClassManifest(Class<?> runtimeClass) {
            this.runtimeClass = runtimeClass;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class b() {
            return runtimeClass;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ClassManifest && runtimeClass.equals(((ClassManifest<?>) other).runtimeClass);
        }

        @Override
        public int hashCode() {
            return runtimeClass.hashCode();
        }

        @Override
        public String toString() {
            return runtimeClass == int.class ? "Int" : runtimeClass == char.class ? "Char" : runtimeClass.getName();
        }
    }
}
