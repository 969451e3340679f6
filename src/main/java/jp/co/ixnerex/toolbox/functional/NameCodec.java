/*
 * Two-way conversion between a value and its name: toName produces the string and fromName
 * rebuilds a value wrapped in ad. DefaultNameCodec is the raw-typed implementation for aw values.
 */
package jp.co.ixnerex.toolbox.functional;

import scala.ad;
import scala.as;
import scala.aw;
import scala.ax;

/**
 * ネーミングcodec定義。
 * <p>
 * オブジェクトから文字列への変換と、文字列からインスタンスへの復元をおこなう。
 * </p>
 */
public interface NameCodec<A>
{
    String toName(A a);

    ad<A> fromName(String name);

    /**
     * デフォルトのコーダー。{@code aw} と文字列を相互に変換する。
     */
    final class DefaultNameCodec implements NameCodec
    {
        public static DefaultNameCodec MODULE$;

        static
        {
            new DefaultNameCodec();
        }

        // 初期化 ( 処理なし )

        public DefaultNameCodec()
        {
            MODULE$ = this;
        }

        // メソッド

        @Override
        public final String toName(Object res)
        {
            // Reads field a of the argument; an argument that is not an aw throws
            // ClassCastException.
            return ((aw)res).a;
        }

        @Override
        public final ad fromName(String name)
        {
            return new as<>(ax.MODULE$.a(name));
        }
    }
}
