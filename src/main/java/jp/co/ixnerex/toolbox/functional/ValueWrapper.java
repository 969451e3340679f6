/*
 * Holds one value; castTo tests it against the runtime class derived from clazz.
 */
package jp.co.ixnerex.toolbox.functional;

import scala.ac;
import scala.ad;
import scala.aj;
import scala.as;

/**
 * 値を単純に包むクラス。
 */
public final class ValueWrapper<A>
{
    private final A value;

    public ValueWrapper(A arg)
    {
        this.value = arg;
    }

    // 値が指定型のインスタンスであればその値を包んで返し、そうでなければ空を返す。
    public final <B> ad<B> castTo(final scala.d.e<B> clazz)
    {
        // Class.isInstance returns false for null, so a wrapped null always takes the else branch.
        final Class<B> asClass = (Class<B>) aj.b(clazz).b();
        final boolean toBeCasted = asClass.isInstance(value);
        if (toBeCasted)
        {
            return new as<B>(asClass.cast(value));
        }
        else
        {
            return (ad<B>)(ac.MODULE$);
        }
    }
}
