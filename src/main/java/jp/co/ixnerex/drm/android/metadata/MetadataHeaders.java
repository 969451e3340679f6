/*
 * Gives read-only access to the header fields parsed from a metadata header. getField turns a
 * HeaderField constant into its header name through toString and looks that name up in the map; a
 * field absent from the header gives null.
 */
package jp.co.ixnerex.drm.android.metadata;

import java.util.Map;

/**
 * メタデータに含まれるヘッダーを示すクラス。
 * 
 * @see MetadataInputStream
 */
public final class MetadataHeaders {

    /**
     * 解析済みのコンテントヘッダーのマップ。
     */
    private final Map<String, String> values;

    /**
     * 値のMapからインスタンスを生成するコンストラクタ
     * 
     * @param values
     *            Map
     */
    MetadataHeaders(Map<String, String> values) {
        // The map is kept by reference, not copied.
        this.values = values;
    }

    /**
     * 指定したヘッダーを取得する。
     * 
     * @param field
     *            フィールド
     * @return 値
     */
    public final String getField(HeaderField field) {
        // The lookup matches the exact string, so a header written as content-name would not match
        // Content-Name.
        return this.values.get(field.toString());
    }

    /**
     * ヘッダーフィールドを示す列挙。
     * 
     */
    public enum HeaderField {

        // CHECKSTYLE:OFF
        Name("Content-Name"),

        Description("Content-Description"),

        Vendor("Content-Vendor"),

        IconUri("Icon-URI"),

        RightsIssuer("Rights-Issuer"),

        PackageId("X-Packaging-Id"),

        LinkUri("X-Link-Uri"),

        BitRate("X-Bitrate"),

        Split("X-Split");
        //CHECKSTYLE:ON

        /**
         * 実際の値。
         */
        private final String value;

        /**
         * コンストラクタ。
         * 
         * @param value
         *            値
         */
        private HeaderField(String value) {
            this.value = value;
        }

        /**
         * 文字列表現を返す。
         * 
         * @return 文字列
         */
        @Override
        public final String toString() {
            return this.value;
        }
    }

}
