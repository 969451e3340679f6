/*
 * Rewrites URLs to match a policy. Two listed hosts are replaced by their counterparts, and http
 * is upgraded to https for hosts ending with a listed suffix. Any parse failure returns the input
 * unchanged.
 */
package jp.co.ixnerex.drm.android;

import java.net.URI;
import java.net.URISyntaxException;

/**
* UrlNormalizerはポリシーに基づいたURL変換を行うオブジェクトです。
*/
public final class UrlNormalizer {

	/**
	 * Package-private; normalize builds an instance only to reach the suffix list.
	 */
	UrlNormalizer() {
	}

	/**
	* 許可する文字列リストの中に文字列が含まれているか否かチェックします。
	* @param string チェックする文字列
	* @param suffixList 許可する文字列リスト
	* @return 許可する文字列が含まれている場合にtrue、そうでない場合にfalse
	*/
	private static Boolean endsWithAny(String string, String[] suffixList) {

		// Returns true at the first matching suffix; an empty list gives false.
		for (String suffix : suffixList) {
			if (string.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	* 指定したURLをポリシーに従って変換します。
	* 正常に変換できない場合に変換前のURLがそのまま返されます。
	* @param url URL文字列
	* @return 変換後のURL文字列
	*/
	public static String normalize(String url) {

		if (null == url) {
			return url;
		}

		final UrlNormalizer normalizer = new UrlNormalizer();

		try {
			URI uri = new URI(url);
			String lastScheme = uri.getScheme();
			String lastHost = uri.getHost();
			String lastAuthority = uri.getRawAuthority();

			String newHost = lastHost;
			if (null != newHost) {
				// Unlisted hosts keep the same reference, which the identity checks below rely on.
				switch (newHost) {
					case "api.legacy-service.example":
						newHost = "api.vendor-net.example";
						break;
					case "api-staging.legacy-service.example":
						newHost = "api-staging.vendor-net.example";
						break;
				}
			}
			String newScheme = lastScheme;
			// Only http is upgraded; other schemes and hostless URIs keep their scheme.
			if ("http".equals(lastScheme) && null != newHost) {
				Boolean needsNormalize = endsWithAny(newHost, normalizer.HOST_SUFFIXES); // 正規化が必要な場合に true
				if (needsNormalize) {
					newScheme = "https";
				}
			}
			// Identity comparison works because the variables are reassigned only when a change
			// was made; an unchanged URL is returned as given.
			if (newHost != lastHost || newScheme != lastScheme) {
				String newAuthority = lastAuthority;
				if (newHost != lastHost) {
					// Swaps the host inside the raw authority so user info and port survive; for
					// example, a mapped host on port 8080 keeps :8080.
					newAuthority = newAuthority.replace(lastHost, newHost);
				}
				// Raw path, query and fragment are reused so their escaping is preserved.
				URI newUri = new URI(newScheme + "://" + newAuthority + uri.getRawPath()
						+ (null == uri.getRawQuery() ? "" : "?" + uri.getRawQuery())
						+ (null == uri.getRawFragment() ? "" : "#" + uri.getRawFragment()));
				url = newUri.toString();
			}
		} catch (URISyntaxException e) {
		}

		return url;
	}

	final String[] HOST_SUFFIXES = new String[]{
		".vendor-net.example",
		".vendor-corp.example",
	};
}
