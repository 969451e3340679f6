package jp.co.ixnerex.toolbox.array;

/**
 * {@link Long}[] に便利なヘルパ。
 * 
 */
public final class LongArrays {

    /**
     * 配列 {@link Long}[] の長さ 0 な定数。
     */
    public static final Long[] EMPTY_LONGS = new Long[] {};

    /**
     * プリミティブ型の配列 {@code long}[] を引数にして、同値が格納されたボクシング型の配列
     * {@link Long}[] を返す。
     * 
     * @param primitive {@code long}[] 型のプリミティブ型の配列
     * @return {@link Long} 型の配列。引数が {@code null} なら {@code null}、長さ 0 なら {@link #EMPTY_LONGS}
     */
    public static Long[] toBoxedArray(final long[] primitive) {
        // Null maps to null and empty maps to the shared EMPTY_LONGS. Only non-empty input gets a
        // fresh array.
        if (primitive == null) {
            return null;
        } else if (primitive.length == 0) {
            return EMPTY_LONGS;
        }

        final Long[] boxed = new Long[primitive.length];
        for (int i = 0; i < primitive.length; i++) {
            // Long.valueOf may return shared instances for small values, so compare elements with
            // equals, not ==.
            boxed[i] = Long.valueOf(primitive[i]);
        }
        return boxed;
    }
}
