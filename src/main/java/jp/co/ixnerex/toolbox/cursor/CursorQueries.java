package jp.co.ixnerex.toolbox.cursor;

import android.database.Cursor;

/**
 * {@link Cursor} に行われる一般的なクエリの実装の集合体です。
 * 
 * <p>
 * このクラス内の public メソッドはそれぞれが {@link Cursor} のライフサイクルにあずかり、
 * {@link Cursor} が使われ終わったら close する。
 * 読み取りは {@link CursorReader} を通して行う。
 *
 */
public final class CursorQueries {
    /**
     * {@link Cursor} の読み取りの指針について表す。
     * 
     * @param <T> 読み取りの結果の型
     */
    public interface RowMapper<T> {
        /**
         * {@link Cursor} の現在行の読み取りから値を作り出す。
         * 
         * @param row {@link Cursor} の現在行。読み取る行が無い場合は {@code null}
         * @return 読み取りから作られる値
         */
        T map(CursorReader row);
    }

    /**
     * 取得された {@link Cursor} に対して、指定された実装に沿って first-entry からの読み取りを行う。
     * 
     * @param <T> 読み取りの結果の型
     * 
     * @param target 取得された {@link Cursor}
     * @param readEntry {@link Cursor} のそれぞれのエントリーの読み取りの実装
     * 
     * @return {@link Cursor} の first-entry の読み取り。
     *         エントリーが無い場合は {@code null} を与えた読み取り
     */
    public static <T> T queryFirst(final Cursor target, final RowMapper<T> readEntry) {
        // A null cursor is neither read nor closed, and the mapper is then called with null, as
        // for an empty result.
        if (target != null) {
            try {
                // The finally closes the cursor both after a successful map and when map throws.
                if (target.moveToFirst()) {
                    return readEntry.map(new CursorReader(target));
                }
            } finally {
                target.close();
            }
        }
        // Reached for a null or empty cursor, so the mapper must accept null here.
        return readEntry.map(null);
    }

    /**
     * 取得された {@link Cursor} に対して、指定された実装に沿って先頭からの読み取りを行う。
     * 
     * <p>
     * 打ち切られない限り、すべてのエントリーが読み取られる。
     * 
     * @param <T> 読み取りの結果の型
     * 
     * @param target 取得された {@link Cursor}
     * @param readEntry {@link Cursor} のそれぞれのエントリーの読み取りの実装。
     *            {@link RowMapper#map(CursorReader)} の戻り値が {@code null} になると読み取りを打ち切る。
     * 
     * @return 最後に {@code null} を与えた読み取り。打ち切られた場合は {@code null}
     * @see CursorQueries#queryFirst(Cursor, RowMapper)
     */
    public static <T> T queryEach(final Cursor target, final RowMapper<T> readEntry) {
        if (target != null) {
            try {
                // A null from map stops early and returns null once the cursor is closed. Non-null
                // values only mean "continue" and are discarded.
                for (target.moveToFirst(); !target.isAfterLast(); target.moveToNext()) {
                    if (readEntry.map(new CursorReader(target)) == null) {
                        return null;
                    }
                }
            } finally {
                target.close();
            }
        }
        // After the last row, map(null) gives the final result, such as a value the mapper
        // gathered. The cursor is already closed at this point.
        return readEntry.map(null);
    }
}
