package jp.co.ixnerex.toolbox.counter;

/**
 * {@link Object#toString()} の値から要素を引くユーティリティ。
 *
 */
public final class ToStringLookup {

    /**
     * 指定の {@link String} と等しい {@link Object#toString()} をもつ要素を返す。
     * 
     * この実装は、与えられた配列の要素を線形探索して最初に当たった要素を返す。
     * 
     * @param <T> 要素の型
     * @param values lookup 対象となる要素の配列
     * @param name 返したい要素の {@link Object#toString()} の値
     * @param defaults 一致するものが無かった場合に返すデフォルト値
     * @return {@link Object#toString()} で {@code name} を返す要素。存在しない場合は {@code defaults}。
     */
    public static <T> T findByName(final T[] values, final String name,
            final T defaults) {
        for (final T type : values) {
            // Case-sensitive exact match. A null name throws NullPointerException, unless the
            // array is empty, in which case defaults is returned.
            if (name.equals(type.toString())) {
                return type;
            }
        }
        return defaults;
    }
}
