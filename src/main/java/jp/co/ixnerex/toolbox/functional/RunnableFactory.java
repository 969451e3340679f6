package jp.co.ixnerex.toolbox.functional;

import scala.e.w;
import scala.h;

/**
 * {@code Runnable} ファクトリ。
 */
public final class RunnableFactory
{
    public static RunnableFactory MODULE$;

    // 初期化（処理なし）

    private RunnableFactory()
    {
        MODULE$ = this;
    }

    static
    {
        new RunnableFactory();
    }

    // メソッド

    /**
     * First Class Functionを {@code Runnable}へ変換する。
     *
     * @param action 実行する関数
     * @return {@code Runnable}
     */
    public static Runnable toRunnable(final h<w> action)
    {
        // Each run() invokes action again. Nothing is cached, and exceptions from action reach
        // whoever calls run.
        return new Runnable()
        {
            @Override
            public final void run()
            {
                action.apply$mcV$sp();
            }
        };
    }
}
