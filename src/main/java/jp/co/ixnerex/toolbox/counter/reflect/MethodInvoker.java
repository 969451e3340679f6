/*
 * Binds a target object, a method name and parameter types, then calls that method reflectively on
 * demand. The Method is looked up on the first invoke and reused for later calls, and each checked
 * reflection exception is rethrown wrapped in a RuntimeException.
 */
package jp.co.ixnerex.toolbox.counter.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 1 メソッドの呼び出しについての表現。
 * 
 * <p>
 * 対象のオブジェクトのメソッドを名前と仮引数の型とで探し、
 * {@link #invoke(Object...)} で呼び出すことができる。
 * 
 */
public final class MethodInvoker<T> {

    /** 呼び出しの対象とするオブジェクト。 */
    public final Object target;
    /** 呼び出しの対象とするメソッドの名前。 */
    public final String methodName;
    /** 呼び出しの対象とするメソッドの仮引数の型の配列。 */
    public final Class<?>[] parameterTypes;
    /** 呼び出しの戻り値のキャストに用いる型。 */
    public final Class<T> returnType;
    /** 最初に実行された {@link Class#getMethod(String, Class...)} を反復起動させないためのキャッシュ。 */
    private Method cachedMethod;

    /**
     * 呼び出す対象のメソッドを表現する。
     * 
     * @param target 呼び出しの対象とするオブジェクト
     * @param methodName 呼び出しの対象とするメソッドの名前
     * @param parameterTypes 呼び出しの対象とするメソッドの仮引数の型の配列
     */
    @SuppressWarnings("unchecked")
    public MethodInvoker(final Object target, final String methodName,
            final Class<?>... parameterTypes) {
        this.target = target;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        // The component type of an Object[] is Object.class, so the cast in invoke accepts any
        // result, including null.
        this.returnType = (Class<T>) new Object[0].getClass().getComponentType();
    }

    /** Retrieve a {@link Method} with given signature. */
    private Method findMethod() {
        try {
            // getMethod searches only public methods, including inherited ones, on the target's
            // runtime class; a missing method surfaces as a RuntimeException.
            return this.target.getClass().getMethod(this.methodName, this.parameterTypes);
        } catch (SecurityException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 指定の引数で呼び出しを行い、戻り値を返す。
     * 
     * @param args この呼び出しが行われるメソッドに与える「実」引数
     * @return この呼び出しが行われるメソッドの戻り値
     */
    public T invoke(final Object... args) {
        try {
            final Class<T> type = this.returnType;
            // The lookup happens once; if findMethod throws, the cache stays null and the next
            // call retries it.
            if (this.cachedMethod == null) {
                this.cachedMethod = findMethod();
            }
            return type.cast(this.cachedMethod.invoke(this.target, args));
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The cause here is the wrapper holding the exception thrown by the invoked method
            // itself.
            throw new RuntimeException(e);
        }
    }
}
