package jp.co.ixnerex.toolbox.array;

import java.util.ArrayList;

/**
 * {@link String}[] に便利なヘルパ。
 * 
 */
public final class StringArrays {

    /**
     * コレクション内の {@link String} 化可能な要素から配列 {@link String}[] を作成する。
     * 
     * @param converteds {@link String} 化可能な要素からなるコレクション
     * @return コレクション内の各要素の {@link String} 化からなる配列
     */
    public static String[] toStringArray(final Iterable<?> converteds) {
        // A null Iterable or a null element throws NullPointerException. The array keeps the
        // Iterable's iteration order.
        ArrayList<String> strings = new ArrayList<String>();
        for (Object converted : converteds) {
            strings.add(converted.toString());
        }
        return strings.toArray(new String[strings.size()]);
    }
}
