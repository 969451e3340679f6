/*
 * Pairs a target object with the class whose declared members are looked up, and builds accessors
 * for them. FieldAccessor and MethodAccessor find a declared member by name on targetClass and
 * make it accessible. Each compares the member's type with the class derived from the given tag
 * and passes that result to aj.b. Any exception, checked or not, is rethrown unchanged.
 * FieldAccessor reads the field from self on each getValue call.
 */
package jp.co.ixnerex.toolbox.functional.reflect;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import scala.ad;
import scala.ae;
import scala.aj;
import scala.collection.bk;
import scala.d.f;
import scala.d.i;

/**
 * リフレクションを用いて対象オブジェクトのフィールド・メソッドにアクセスする。<br />
 * 取得したメンバの型が指定された型と一致することを検査する。
 */
public class Reflector
{
    public final Object self;

    /**
     * Lookups use this class rather than self.getClass(), and getDeclared* finds only members
     * declared directly on it, not inherited ones.
     */
    private final Class<?> targetClass;

    public Reflector(Object self, Class<?> targetClass)
    {
        this.self = self;
        this.targetClass = targetClass;
    }

    public Class<?> clazz()
    {
        return this.targetClass;
    }

    public <B> FieldAccessor<B> newField(final String name, final i<B> tag)
    {
        return new FieldAccessor<B>(name, tag);
    }

    public <T1, R> Method1Accessor<T1, R> newMethod1(final String name, final i<T1> t1, final i<R> tr)
    {
        return new Method1Accessor<T1, R>(name, t1, tr);
    }
    
    // inner classes
    
    public final class FieldAccessor<B>
    {
        public final Field field;

        public FieldAccessor(String name, final i<B> tag)
        {
            try
            {
                // A missing or inherited name makes getDeclaredField throw NoSuchFieldException,
                // which reaches the caller through sneakyThrow.
                this.field = clazz().getDeclaredField(name);
                // Needed so private fields can be read by getValue.
                this.field.setAccessible(true);
                final Class thisType = field.getType();
                final Class thatType = aj.a(tag).b();
                // The check uses Class.equals, so a field of type int matches only int.class, not
                // Integer.class.
                aj.b(thisType == null ? thatType == null : thisType.equals(thatType));
            }
            catch (Throwable ex)
            {
                throw sneakyThrow(ex);
            }
        }
    
        public final ad<B> toOption()
        {
            // The current value, possibly null, is passed to ae.a.
            return ae.a(getValue());
        }

        /** The Reflector that holds this field (its self is the object read and written). */
        public final Reflector reflector()
        {
            return Reflector.this;
        }
    
        public final B getValue()
        {
            try
            {
                // field.get boxes primitive values, and the cast to B is unchecked, so a mismatch
                // only surfaces where the caller uses the result.
                return (B)(field.get(self));
            }
            catch (Throwable ex)
            {
                throw sneakyThrow(ex);
            }
        }

        // 検査例外を宣言せずにそのまま再送出する
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            // Casting to the inferred T lets a checked exception escape without a throws clause;
            // the RuntimeException return type lets callers write throw sneakyThrow(ex).
            throw (T) thrown;
        }
    }

    /**
     * 宣言メソッドへのアクセサ。API レベル 9 以上を前提とし、
     * 戻り値の型が指定された型と一致することを検査する。
     */
    public class MethodAccessor<B>
    {
        public final Method method;
        
        public MethodAccessor(String name, bk<Class<?>> paramTypes, final i<B> returnType)
        {
            try
            {
                // The SDK_INT comparison is passed to aj.b before any lookup takes place.
                aj.b(9 <= Build.VERSION.SDK_INT);
                // The parameter types become a Class array that selects the overload among methods
                // declared on targetClass only.
                this.method = clazz().getDeclaredMethod(name, (Class[]) paramTypes.toArray(f.MODULE$.a(Class.class)));
                this.method.setAccessible(true);
                final Class thisType = method.getReturnType();
                final Class thatType = aj.a(returnType).b();
                aj.b(thisType == null ? thatType == null : thisType.equals(thatType));
            }
            catch (Throwable ex)
            {
                throw sneakyThrow(ex);
            }
        }

        // 検査例外を宣言せずにそのまま再送出する
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    public final class Method1Accessor<T1, R> extends MethodAccessor<R>
    {
        public Method1Accessor(String name, final i<T1> t1t, final i<R> rt)
        {
            // Builds a one-element parameter list from the runtime class of t1t and passes it with
            // rt to MethodAccessor.
            super(name, aj.a((Object[]) new Class<?>[]{ (Class<?>) aj.a(t1t).b() }), rt);
        }
    }
}
