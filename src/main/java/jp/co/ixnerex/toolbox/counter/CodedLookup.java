package jp.co.ixnerex.toolbox.counter;

/**
 * {@link Coded#code()} から {@link Coded} の実装を引くユーティリティ。
 * 
 */
public final class CodedLookup {
    /**
     * 識別コードをもつものについて表す。
     */
    public interface Coded {
        /**
         * 識別コードを返す。
         * 
         * @return 識別コード
         */
        int code();
    }

    /**
     * 指定の {@link Coded} からなる集合 から {@link Coded#code()} が一致する値を返します。
     * 
     * @param <T> {@link Coded} の実装
     * @param values lookup 対象となる {@link Coded} の配列
     * @param code 返したい {@link Coded} が持つ identifier
     * @param otherwise 一致するものが無かった場合に返すデフォルト値
     * @return identifier {@code code} を持つ値。存在しない場合は {@code otherwise}。
     */
    public static <T extends Coded> T find(final T[] values, final int code,
            final T otherwise) {
        // Linear scan, so with duplicate codes the first one in array order wins. A null array or
        // element throws NullPointerException, and otherwise may itself be null.
        for (final T v : values) {
            if (code == v.code()) {
                return v;
            }
        }
        return otherwise;
    }
}
