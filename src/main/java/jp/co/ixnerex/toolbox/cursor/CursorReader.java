package jp.co.ixnerex.toolbox.cursor;

import android.database.Cursor;

/**
 * 1 {@link Cursor} に対する読み取りを提供する。
 * 
 * <p>
 * こちらは {@link Cursor} のライフサイクルに関知しません。
 * 
 * @see CursorQueries
 */
public class CursorReader {
    /** 読み取りを行う {@link Cursor}。 */
    public final Cursor cursor;

    /**
     * 指定の {@link Cursor} から読み取るための、新しい {@link CursorReader}。
     * 
     * @param cursor 読み取りを行う {@link Cursor}
     */
    public CursorReader(final Cursor cursor) {
        // The reader never moves or closes the cursor. The caller positions it before each read.
        this.cursor = cursor;
    }

    /**
     * 指定の名前と等しい、対象 {@link Cursor} の列の順序を返す。
     * 
     * <p>
     * {@link Cursor} にこの名前をもつ列が無い場合、例外を投げる。
     * 
     * @param columnName 列の名前
     * @return 対象 {@link Cursor} での列の順序
     * 
     * @throws IllegalArgumentException 対象 {@link Cursor} にこの名前をもつ列が無い場合
     */
    public final int columnIndex(final Object columnName) {
        // The name comes from toString of any object, and it is looked up again on every get call.
        // An unknown name throws IllegalArgumentException.
        return this.cursor.getColumnIndexOrThrow(columnName.toString());
    }

    /**
     * 指定の名前と等しい、対象 {@link Cursor} の列の値を返す。
     * 
     * @param columnName 列の名前
     * @return 対象 {@link Cursor} でのこの名前の列の値
     */
    public final String getString(final Object columnName) {
        // Reads the cursor's current row. How a NULL or a differently typed column converts is up
        // to the Cursor implementation.
        return this.cursor.getString(columnIndex(columnName));
    }

    /**
     * 指定の名前と等しい、対象 {@link Cursor} の列の値を返す。
     * 
     * @param columnName 列の名前
     * @return 対象 {@link Cursor} でのこの名前の列の値
     */
    public final int getInt(final Object columnName) {
        return this.cursor.getInt(columnIndex(columnName));
    }

    /**
     * 指定の名前と等しい、対象 {@link Cursor} の列の値を返す。
     * 
     * @param columnName 列の名前
     * @return 対象 {@link Cursor} でのこの名前の列の値
     */
    public final long getLong(final Object columnName) {
        return this.cursor.getLong(columnIndex(columnName));
    }
}
