package jp.co.ixnerex.toolbox.values;

import android.content.ContentValues;

/**
 * {@link ContentValues} を生成するためのビルダ。
 * 
 */
public final class ContentValuesBuilder {

    /** 構築する {@link ContentValues}。 */
    public final ContentValues values = new ContentValues();

    /**
     * {@link ContentValues} に値を追加する。
     * 
     * <p>
     * キーには {@link Object#toString()} の値を用いる。
     * 
     * @param key 値を追加するキー
     * @param value 値
     * 
     * @return このビルダ自身
     */
    public ContentValuesBuilder put(final Object key, final Integer value) {
        // The key goes through toString, so enum constants can name columns, and a null key throws
        // NullPointerException. A null value stores NULL. Putting the same key again keeps the
        // last value.
        this.values.put(key.toString(), value);
        return this;
    }

    public ContentValuesBuilder put(final Object key, final Long value) {
        this.values.put(key.toString(), value);
        return this;
    }

    public ContentValuesBuilder put(final Object key, final String value) {
        this.values.put(key.toString(), value);
        return this;
    }
}
