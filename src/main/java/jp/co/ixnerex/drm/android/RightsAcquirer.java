/*
 * Fetches a license from the rights issuer over HTTP and stores it. acquire sends a GET request
 * carrying a user agent built from two persisted ids, then pulls XML elements into a RightsRecord:
 * the key, the count, the start and end times, and the interval. The record is saved under the
 * content id only when a key was found and the task was not cancelled. isCancelled is a hook that
 * subclasses override; the parse loop and the final save both consult it.
 */
package jp.co.ixnerex.drm.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;

import crypto.key.KeyDecoder;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.b_2;
import org.joda.time.e.h;
import org.joda.time.e.i;
import org.joda.time.e.j;
import org.joda.time.n;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
* コンテンツ再生権を取得する実装.
*/
public class RightsAcquirer {

	private final TaggedLogger log = TaggedLogger.forObject("AcquireRightsTask", this);
	private final Context context;

	/**
	* 再生権取得対象のコンテンツに関するエントリー.
	*/
	public static final class RightsEntry {
		public final String contentId;
		public final String rightsIssuer;

		public RightsEntry(String contentId, String rightsIssuer) {
			this.contentId = contentId;
			this.rightsIssuer = rightsIssuer;
		}
	}

	/**
	* コンストラクタ.
	* @param context コンテキストオブジェクト
	*/
	public RightsAcquirer(Context context) {
		// Keeps the application context, so a long-running acquisition does not hold a
		// shorter-lived context.
		this.context = context.getApplicationContext();
	}

	/**
	* UserAgent文字列を生成して返す.
	* @param context コンテキストオブジェクト
	* @param client クライアント名
	* @return UserAgent文字列
	*/
	public static String buildUserAgent(Context context, String client) {

		// Both ids are read from per-app stores and created on first use, so the same values recur
		// across calls.
		AppIdStore wsdrmClientIdStore = AppIdStore.create(context, "wsdrm_client_id");
		String wsdrmClientId = wsdrmClientIdStore.getOrCreateId();

		AppIdStore appIdNameStore = AppIdStore.create(context, "application_id");
		String appId = appIdNameStore.getOrCreateId();

		UserAgentBuilder userAgentBuilder = new UserAgentBuilder(context, appId);
		// The client id is appended in braces after the base agent string.
		return userAgentBuilder.buildUserAgent(client, null) + " Vendor DRM ({" + wsdrmClientId + "})";
	}

	/**
	* 取得処理を中断すべき場合 true を返す.
	* @return 中断すべき場合 true、そうでない場合 false
	*/
	public boolean isCancelled() {
		// Never cancels by default; AcquireRightsTask overrides this.
		return false;
	}

	/**
	* 再生権の取得を試みる.
	* @param entry 再生権取得対象のコンテンツ情報
	* @return 再生権を取得できた場合 true、取得試行に失敗した場合 false
	*/
	public final boolean acquire(RightsEntry entry) {
		RightsStore rightsStore = new RightsStore(context);

		new StringBuilder("entry.rightsIssuer=").append(entry.rightsIssuer);
		HttpClient httpClient = new DefaultHttpClient();
		String userAgent = buildUserAgent(context, null);
		httpClient.getParams().setParameter("http.useragent", userAgent);

		// Created before the try so the finally block always has a request to abort, even when the
		// issuer URL is rejected.
		HttpGet method = new HttpGet();
		try {
			// A malformed issuer URL throws IllegalArgumentException, caught below, so acquire
			// returns false.
			method = new HttpGet(entry.rightsIssuer);

			HttpResponse response = httpClient.execute(method);
			RightsStore.RightsRecord rights = new RightsStore.RightsRecord();
			rights.issueDate = new b_2(); // Now

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(response.getEntity().getContent(), "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Cancellation is checked before each parser event, so a cancelled task stops
				// mid-document without saving.
				if (isCancelled()) {
					return false;
				} else if (event == XmlPullParser.START_TAG) {
					new StringBuilder("XmlPullParser.START_TAG: ").append(parser.getName());
					if ("KeyValue".equals(parser.getName())) {
						rights.contentKey = KeyDecoder.decode(parser.nextText());
					} else if ("count".equals(parser.getName())) {
						String text = parser.nextText();
						new StringBuilder("parseInt: ").append(text == null ? "(null)" : text);
						// Empty count text stores a null play limit, which ContentSession then
						// leaves untouched; non-numeric text ends acquisition through the
						// IllegalArgumentException catch.
						rights.playLimit = TextUtils.isEmpty(text) ? null : Integer.valueOf(Integer.parseInt(text));
					} else if ("start".equals(parser.getName())) {
						String text = parser.nextText();
						rights.expiryDate = parseDateTime(text);
					} else if ("end".equals(parser.getName())) {
						String text = parser.nextText();
						rights.startDate = parseDateTime(text);
					} else if ("interval".equals(parser.getName())) {
						// Empty interval text stores a null duration.
						String text = parser.nextText();
						new StringBuilder("parsePeriod: ").append(text == null ? "(null)" : text);
						n period;
						if (TextUtils.isEmpty(text)) {
							period = null;
						} else {
							j formatter = i.a();
							formatter.a();
							period = formatter.a(text).g_();
						}
						rights.duration = period;
					}
				}
				event = parser.next();
			}

			// Success requires a key. When cancelled at this point, true is still returned but
			// nothing is saved.
			if (rights.contentKey != null) {
				if (!isCancelled()) {
					rightsStore.save(entry.contentId, rights);
				}
				return true;
			}
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		} catch (IllegalArgumentException e) {
			// 数値・日時・期間の解釈失敗を含む
		} finally {
			// Aborting in every path releases the connection whether parsing succeeded, failed or
			// was cancelled.
			method.abort();
		}
		// Reached on any caught error or when no key element appeared.
		return false;
	}

	/**
	* 日時を解釈する.
	* @param parsable 解釈対象
	* @return 解釈した結果
	*/
	private static b_2 parseDateTime(String parsable) {
		// Empty or null text yields null instead of a parse error.
		new StringBuilder("parseDateTime: ").append(parsable == null ? "(null)" : parsable);
		return TextUtils.isEmpty(parsable) ? null
			: h.a().b(parsable);
	}

}
