/*
 * Static factory returning a new ValueWrapper around its argument on every call.
 */
package jp.co.ixnerex.toolbox.functional;

/**
 * 値を包むラッパーファクトリ。
 */
public final class WrapperFactory
{
    public static WrapperFactory MODULE$;
    
    private WrapperFactory()
    {
        MODULE$ = this;
    }

    static
    {
        new WrapperFactory();
    }

    public static <A> ValueWrapper<A> wrap(A arg)
    {
        return new ValueWrapper<A> (arg);
    }
}
