package jp.co.ixnerex.toolbox.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 文字列の +-decode 設定。
 * 
 * @see UrlEncoder
 */
public final class UrlDecoder {
    /** 文字集合名。 */
    public final String charsetName;

    /**
     * {@link UrlDecoder} を構築する。
     * 
     * @param charsetName 文字集合の名前
     */
    private UrlDecoder(final String charsetName) {
        // Private, so UTF8 is the only instance.
        this.charsetName = charsetName;
    }

    /**
     * 自身の文字集合を使って {@link URLDecoder#decode(String, String)} を呼び出す。
     * 
     * @param string 変換される URL 文字列
     * @return 指定の URL 文字列を {@link UrlDecoder} の持つ文字集合名で -D したもの
     *
     * @throws IllegalArgumentException 文字集合がサポートされない場合
     * @see URLDecoder#decode(String, String)
     */
    public String decode(final String string) {
        try {
            // '+' decodes to a space, as in form encoding: "a+b%20c" gives "a b c". A malformed
            // '%' escape throws IllegalArgumentException.
            return URLDecoder.decode(string, this.charsetName);
        } catch (final UnsupportedEncodingException ex) {
            // Becomes unchecked so callers need no try. With "UTF-8" it cannot occur, because
            // every Java platform supports that charset.
            throw new IllegalArgumentException(ex);
        }
    }

    /** UTF-8 な {@link UrlDecoder}。 */
    public static final UrlDecoder UTF8 = new UrlDecoder("UTF-8");
}
