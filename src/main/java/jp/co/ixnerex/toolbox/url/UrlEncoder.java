package jp.co.ixnerex.toolbox.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 文字列の +-encode 設定。
 * 
 * @see UrlDecoder
 */
public final class UrlEncoder {
    /** 文字集合名。 */
    public final String charsetName;

    /**
     * {@link UrlEncoder} を構築する。
     * 
     * @param charsetName 文字集合の名前
     */
    private UrlEncoder(final String charsetName) {
        // Private, so UTF8 is the only instance.
        this.charsetName = charsetName;
    }

    /**
     * 自身の文字集合を使って {@link URLEncoder#encode(String, String)} を呼び出す。
     * 
     * @param string 変換される URL 文字列
     * @return 指定の URL 文字列を {@link UrlEncoder} の持つ文字集合名で +-encode したもの
     *
     * @throws IllegalArgumentException 文字集合がサポートされない場合
     * @see URLEncoder#encode(String, String)
     */
    public String encode(final String string) {
        try {
            // Spaces become '+' and '/' is escaped, so this suits a single query value, not a
            // whole URL: "a b/c" gives "a+b%2Fc".
            return URLEncoder.encode(string, this.charsetName);
        } catch (final UnsupportedEncodingException ex) {
            // Becomes unchecked so callers need no try. Every Java platform supports "UTF-8", so
            // that instance never gets here.
            throw new IllegalArgumentException(ex);
        }
    }

    /** UTF-8 な {@link UrlEncoder}。 */
    public static final UrlEncoder UTF8 = new UrlEncoder("UTF-8");
}
