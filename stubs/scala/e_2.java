// Stands for scala.Enumeration (short-named Scala 2.11 library): ids and names of enumeration values; f = Enumeration.Value.
package scala;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class e_2 implements java.io.Serializable {
    /** values in id order */
    private final TreeMap<Integer, f> vmap = new TreeMap<Integer, f>();
    /** names found by reflection for values created without a name */
    private final Map<Integer, String> nmap = new HashMap<Integer, String>();
    private int nextId;

    public e_2(int initial) {
        this.nextId = initial;
    }

    /** Value(): the next id, named after the member that holds it */
    public final f Value() {
        return new f(nextId, null);
    }

    /** Value(name): the next id with the given name */
    public final f c(String name) {
        return new f(nextId, name);
    }

    /** Value(id): the given id, named after the member that holds it */
    public final f c(int id) {
        return new f(id, null);
    }

    /** values */
    public final ValueSet b() {
        return new ValueSet(new ArrayList<f>(vmap.values()));
    }

    @Override
    public String toString() {
        String name = getClass().getName();
        int cut = Math.max(name.lastIndexOf('.'), name.lastIndexOf('$'));
        name = name.substring(cut + 1);
        return name.endsWith("$") ? name.substring(0, name.length() - 1) : name;
    }

    /** The name of the parameterless public member (backed by a field of the same name) that returns the value with this id. */
    private synchronized String nameOf(int id) {
        String name = nmap.get(Integer.valueOf(id));
        if (name != null) {
            return name;
        }
        for (Method m : getClass().getMethods()) {
            if (m.getParameterTypes().length != 0 || !f.class.isAssignableFrom(m.getReturnType())
                    || m.getDeclaringClass() == e_2.class || Modifier.isStatic(m.getModifiers())
                    || !isValDef(m)) {
                continue;
            }
            try {
                Object v = m.invoke(this);
                if (v instanceof f && ((f) v).outer() == this) {
                    nmap.put(Integer.valueOf(((f) v).id), m.getName());
                }
            } catch (ReflectiveOperationException e) {
                // a member that cannot be read names nothing
            }
        }
        return nmap.get(Integer.valueOf(id));
    }

    private boolean isValDef(Method m) {
        for (Class<?> c = getClass(); c != null && c != e_2.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(m.getName());
                return field.getType() == m.getReturnType();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }

    /** Enumeration.Value: an id and a name, ordered by id. */
    public class f implements Comparable<f>, java.io.Serializable {
        private final int id;
        private final String name;

        protected f(int id, String name) {
            this.id = id;
            this.name = name;
            if (vmap.containsKey(Integer.valueOf(id))) {
                throw new AssertionError("assertion failed: Duplicate id: " + id);
            }
            vmap.put(Integer.valueOf(id), this);
            if (name != null) {
                nmap.put(Integer.valueOf(id), name);
            }
            nextId = id + 1;
            while (vmap.containsKey(Integer.valueOf(nextId))) {
                nextId++;
            }
        }

        /** id */
        public final int a() {
            return id;
        }

        final e_2 outer() {
            return e_2.this;
        }

        @Override
        public final int compareTo(f that) {
            return Integer.compare(id, that.id);
        }

        @Override
        public String toString() {
            if (name != null) {
                return name;
            }
            String found = nameOf(id);
            return found != null ? found : "<Invalid enum: no field for #" + id + ">";
        }
    }

    /** Enumeration.ValueSet: the values in id order. */
    public final class ValueSet {
        private final List<f> values;

        ValueSet(List<f> values) {
            this.values = values;
        }

        /** find */
        public ad<f> d(n<? super f, ?> p) {
            for (f v : values) {
                if (scala.e.x.a(p.apply(v))) {
                    return new as<f>(v);
                }
            }
            return ae.a((f) null);
        }

        /** exists */
        public boolean c(n<? super f, ?> p) {
            for (f v : values) {
                if (scala.e.x.a(p.apply(v))) {
                    return true;
                }
            }
            return false;
        }

        /** foreach */
        public void a(n<? super f, ?> fn) {
            for (f v : values) {
                fn.apply(v);
            }
        }

        /** toList */
        public scala.collection.immutable.o<f> o_() {
            return scala.collection.immutable.o.from$(values);
        }

        @Override
        public String toString() {
            return e_2.this + ".ValueSet" + values.toString().replace('[', '(').replace(']', ')');
        }
    }
}
