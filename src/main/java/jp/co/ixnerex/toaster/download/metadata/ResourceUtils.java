/*
 * Runs an action on a resource, then calls the resource's public no-argument close method, found
 * by reflection. Any object with such a method can therefore be used. The close Method is cached
 * per class in two soft-referenced MethodCaches, one for closing after success and one for closing
 * after the action failed. After a successful close the action's result is returned. If the action
 * throws, close is still attempted and the action's exception is rethrown.
 */
package jp.co.ixnerex.toaster.download.metadata;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import scala.Function1;
import scala.runtime.EmptyMethodCache;
import scala.runtime.MethodCache;
import scala.runtime.ScalaRunTime$;

public final class ResourceUtils
{
    public static ResourceUtils MODULE$ = null;
    /**
     * Empty parameter-type array passed to getMethod to select the no-argument close.
     */
    private static Class[] noArgTypes = new Class[0];
    /**
     * The soft reference lets cached methods be reclaimed under memory pressure, and the field is
     * replaced with each result of add. If threads race, one update may overwrite another, and a
     * later call then repeats the getMethod lookup.
     */
    private static volatile SoftReference closeMethodCache =
            new SoftReference<>(new EmptyMethodCache());
    /**
     * Same role as noArgTypes, but for the close made after a failed action.
     */
    private static Class[] noArgTypesFallback = new Class[0];
    private static volatile SoftReference closeMethodFallbackCache =
            new SoftReference<>(new EmptyMethodCache());

    static
    {
        new ResourceUtils();
    }

    private ResourceUtils()
    {
        MODULE$ = this;
    }

    // Applies the action to the resource and closes it; close() is looked up reflectively and cached.
    public static <A, B> B applyAndClose(A resource, Function1<A, B> action)
    {
        try
        {
            // Stays 0 when the action throws, which selects the fallback close below. It becomes 1
            // once the action returns, so a failed close on the success path is not retried.
            int succeeded = 0;
            Throwable error;

            // Leaving this block through break (the action failed) or through the catch below
            // (close failed) leads to the error handling. Only a successful close returns.
            attempt:
            {
                B r;

                try
                {
                    r = action.apply(resource);
                    succeeded = 1;
                }
                catch (Throwable t)
                {
                    error = t;
                    break attempt;
                }

                try
                {
                    try
                    {
                        final Class c = resource.getClass();
                        MethodCache cache = (MethodCache) closeMethodCache.get();
                        
                        // A cleared soft reference yields null, so an empty cache is installed in
                        // its place.
                        if (cache == null)
                        {
                            cache = new EmptyMethodCache();
                            closeMethodCache = new SoftReference<>(cache);
                        }

                        Method method = cache.find(c);

                        // getMethod finds only public close methods, including inherited ones. A
                        // class without one throws NoSuchMethodException, which is handled like a
                        // failing close.
                        if (method == null)
                        {
                            final ScalaRunTime$ runTime = ScalaRunTime$.MODULE$;
                            method = runTime.ensureAccessible(c.getMethod("close", noArgTypes));
                            closeMethodCache = new SoftReference<>(cache.add(c, method));
                        }

                        method.invoke(resource);
                        return r;
                    }
                    catch (InvocationTargetException ite)
                    {
                        // Unwraps the exception thrown inside close, so callers see it rather than
                        // the reflective wrapper.
                        throw ite.getCause();
                    }
                }
                catch (Throwable t)
                {
                    // Reached when closing after a successful action fails. That close error is
                    // thrown below and the action's result is lost.
                    error = t;
                }
            }

            if (succeeded == 0)
            {
                try
                {
                    try
                    {
                        // 例外発生により途中終了したため close が呼べていない
                        final Class c = resource.getClass();
                        MethodCache cache = (MethodCache) closeMethodFallbackCache.get();
                        
                        if (cache == null)
                        {
                            cache = new EmptyMethodCache();
                            closeMethodFallbackCache = new SoftReference<>(cache);
                        }

                        Method method = cache.find(c);

                        if (method == null)
                        {
                            final ScalaRunTime$ runTime = ScalaRunTime$.MODULE$;
                            method = runTime.ensureAccessible(c.getMethod("close", noArgTypesFallback));
                            closeMethodFallbackCache = new SoftReference<>(cache.add(c, method));
                        }

                        method.invoke(resource);
                    }
                    catch (InvocationTargetException ite)
                    {
                        throw ite.getCause();
                    }
                }
                catch (Throwable t)
                {
                    // a failed close is dropped in favour of the action's error unless the check says it must propagate
                    final scala.g.a.i check = scala.g.a.i.MODULE$;
                    
                    if (check.a(t).a())
                    {
                        throw t;
                    }
                }
            }

            // Throws the action's exception, or on the success path the close exception.
            throw error;
        }
        catch (Throwable undeclared)
        {
            // Rethrows unchanged, so callers can catch checked exceptions such as IOException from
            // the action.
            throw rethrow(undeclared);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
