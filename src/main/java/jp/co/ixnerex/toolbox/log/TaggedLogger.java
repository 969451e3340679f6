/*
 * Writes Android log messages under a per-object tag made of a name, "@" and the object's identity
 * hash in hex, so two instances of one class log under different tags. Each method passes the tag
 * and message to the matching Log call and returns its result.
 */
package jp.co.ixnerex.toolbox.log;

import android.util.Log;

final public class TaggedLogger
{
    final public String tag;

    private TaggedLogger(String tag)
    {
        this.tag = tag;
    }

    public static TaggedLogger tagFor(Object object)
    {
        Class<?> cls = object.getClass();
        String name = cls.getSimpleName();
        // Falls back to the full class name when the simple name is null.
        return forObject(name != null ? name : cls.getName(), object);
    }

    private static String identityHex(Object object)
    {
        // Radix 16 gives lowercase hex. For example, hash 255 becomes "ff", and a negative hash
        // keeps a leading minus sign.
        return Integer.toString(System.identityHashCode(object), 16);
    }

    public static TaggedLogger forObject(String prefix, Object object) {
        // For example, prefix "Foo" with identity hash 255 gives the tag "Foo@ff".
        return new TaggedLogger(prefix + "@" + identityHex(object));
    }

    public final int debug(String message)
    {
        return Log.d(tag, message);
    }

    public final int logInfo(String message)
    {
        return Log.i(tag, message);
    }

    public final int warning(String message)
    {
        return Log.w(tag, message);
    }

    public final int verbose(String message)
    {
        return Log.v(tag, message);
    }

    public final int error(String message)
    {
        return Log.e(tag, message);
    }

    public final int info(String message, Throwable e)
    {
        return Log.i(tag, message, e);
    }

    public final int warn(String message, Throwable e)
    {
        return Log.w(tag, message, e);
    }
}
