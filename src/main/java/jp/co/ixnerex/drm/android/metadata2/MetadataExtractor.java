/*
 * Fetches the start of an HTTP/HTTPS resource with Apache HttpClient and parses its content header
 * into Metadata. extract builds a User-Agent from the persisted application ID with target
 * "header", sets timeouts, and executes a ranged GET. The response stream goes to
 * MetadataInputStream. In finally, the request is aborted and the client's connection manager shut
 * down on both success and failure.
 */
package jp.co.ixnerex.drm.android.metadata2;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import jp.co.ixnerex.drm.android.metadata.MetadataInputStream;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * コンテントのヘッダを取得します。
 *
 */
public final class MetadataExtractor extends
        jp.co.ixnerex.drm.android.metadata.MetadataExtractor {

    /**
     * 指定したHTTP/HTTPSのURLからコンテントヘッダを取得します。
     *
     * @param context コンテキスト
     * @param httpUri HTTP/HTTPSのURL
     * @return コンテントヘッダ
     * @throws IOException 通信に失敗した場合
     */
    public final Metadata extract(final Context context, final Uri httpUri)
            throws IOException {
        // Uses the same key as AppIdStore.create(context), so the ID matches the one used for
        // streaming requests.
        final AppIdStore appIdStore =
            AppIdStore.create(context, "application_id");
        final String applicationId = appIdStore.getOrCreateId();
        final String userAgent = new UserAgentBuilder(context, applicationId)
                .buildUserAgent(null, "header");

        final HttpGet httpGet = new HttpGet(httpUri.toString());
        // 64Kまで取得 (ヘッダまで取得できれば残りは取得しない)
        httpGet.addHeader("Range", "bytes=0-65535");
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            final HttpParams params = httpClient.getParams();
            if (userAgent != null) {
                params.setParameter("http.useragent", userAgent);
            }

            TaggedLogger.forObject("MetadataExtractor", this)
                    .debug("user-agent: " + params.getParameter("http.useragent"));

            // A 3000 ms connect timeout and a 30000 ms socket read timeout; either expiry surfaces
            // as an IOException from execute or from reading the stream.
            HttpConnectionParams.setConnectionTimeout(params, 3000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            final InputStream content =
                httpClient.execute(httpGet).getEntity().getContent();
            // Parsing runs inside try, so Metadata is fully built from the stream before finally
            // tears the connection down.
            return new Metadata(new MetadataInputStream(content, true));
        } finally {
            try {
                // Abort releases a connection whose body may be only partly read. Exceptions here
                // and in shutdown are swallowed so they cannot replace the returned value or the
                // original exception.
                httpGet.abort();
            } catch (final Throwable ignored) {
            }
            try {
                httpClient.getConnectionManager().shutdown();
            } catch (final Throwable ignored) {
            }
        }
    }

}
