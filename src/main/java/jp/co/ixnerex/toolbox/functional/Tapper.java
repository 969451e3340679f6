/*
 * Runs a side-effecting function on a value and returns that same reference.
 */
package jp.co.ixnerex.toolbox.functional;

import scala.e.w;
import scala.n;

/**
 * Tapパターンメソッド集。
 */
public final class Tapper
{
    public static Tapper MODULE$;

    // 初期化（空）

    private Tapper()
    {
        MODULE$ = this;
    }

    static
    {
        new Tapper();
    }

    // メソッド

    public static <A> A tap(A a, n<A, w> consumer)
    {
        // Whatever consumer.apply returns is discarded.
        consumer.apply(a);
        return a;
    }
}
