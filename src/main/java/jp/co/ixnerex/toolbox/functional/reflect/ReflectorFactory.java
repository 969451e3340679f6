/*
 * Static factory that builds a new TypedReflector for an object from its type tag and a TypeMarker
 * on each call.
 */
package jp.co.ixnerex.toolbox.functional.reflect;

import scala.d.i;
import jp.co.ixnerex.toolbox.functional.TypeMarker;

/**
 * {@code TypedReflector}ファクトリ。
 */
public final class ReflectorFactory
{
    public static ReflectorFactory MODULE$;

    // 初期化（空）

    private ReflectorFactory()
    {
        MODULE$ = this;
    }

    // メソッド

    static
    {
        new ReflectorFactory();
    }

    public static <A> TypedReflector<A> create(final A self, final i<A> aType, TypeMarker<A> marker)
    {
        return new TypedReflector<A>(self, aType, marker);
    }
}
