/*
 * Produces ContentMetadata by parsing the metadata header at the start of a content file, read
 * either from a local file or from the first 64 KB fetched over HTTP. The Context-taking open
 * sends file URIs to extractStream and every other scheme to extractHttp, using a user agent built
 * from the stored application id. The File and String overloads read local files only. They return
 * null when the file cannot be opened or its header fails to parse, because MetadataException is
 * an IOException.
 */
package jp.co.ixnerex.drm.android.metadata;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.RightsSourceFactory;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTPで取得始めたコンテントからメタデータを取り出す。
 * 
 */
public class MetadataExtractor implements RightsSourceFactory.RightsSource {

    /**
     * 指定されたURIにHTTP GETを送信してメタデータ部分の読み込みを開始する。
     * 
     * @param uri
     *            対象URI
     * @param userAgentString
     *            ユーザのエージェント
     * @return インスタンス
     * @throws IOException
     * @throws ClientProtocolException
     */
    @SneakyThrows
    private ContentMetadata extractHttp(Uri uri, String userAgentString) {
        HttpGet get = new HttpGet(uri.toString());
        // range指定 先頭から 64KB までの Range Header を付与する
        get.addHeader("Range", "bytes=0-65535");

        HttpResponse response = null;

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // set user-Agent
            HttpParams params = client.getParams();
            // With a null agent the parameter is simply not set on the client.
            if (userAgentString != null) {
                params.setParameter("http.useragent", userAgentString);
            }

            TaggedLogger.forObject("MetadataExtractor" , this);
            // タイムアウトを設定(接続に3秒その後レスポンスに30秒)
            HttpConnectionParams.setConnectionTimeout(params, 3 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);

            // 読み込み
            response = client.execute(get);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            // The stream is parsed with useRangeReads set, so each field is read with
            // StreamUtils.readFully. The whole header is parsed into ContentMetadata here, before
            // the finally block aborts the request and shuts down the connection manager.
            return new ContentMetadata(
                    new MetadataInputStream(stream, true));
        } finally {
            try {
                // Cleanup errors are swallowed so they cannot replace the returned result or the
                // parse exception.
                get.abort();
            } catch (Throwable e) {
                // ignore
            }
            try {
                client.getConnectionManager().shutdown();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * 指定のストリームからメタデータのみの抽出を開始する。
     * 
     * @param stream
     *            抽出元のストリーム
     * @return インスタンス
     * @throws MetadataException
     */
    private static ContentMetadata extractStream(FileInputStream stream) {
        return new ContentMetadata(
                MetadataInputStream.openStream(stream));
    }

    /**
     * メタデータを抽出する。
     * 
     * @param context
     *            context.
     * @param uri
     *            Uri.
     * @return Rights source.
     * @throws FileNotFoundException
     */
    @Override
    public final ContentMetadata open(Context context, Uri uri)
            throws FileNotFoundException {
        ContentMetadata extractor = null;
        if ("file".equals(uri.getScheme())) {
            File file = new File(URI.create(uri.toString()));
            // ContentMetadata is created with new, so a file URI either returns below or throws,
            // and it never falls through to HTTP.
            extractor = extractStream(new FileInputStream(file));
        }
        if (extractor != null) return extractor;
        String appId = AppIdStore.create(
                context, "application_id").getOrCreateId();
        // create user-Agent string
        String userAgentString = new UserAgentBuilder(
                context, appId).buildUserAgent(null, "header");
        return extractHttp(uri, userAgentString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ContentMetadata open(File file) {
        // A missing file and a header that fails to parse both land in the IOException catch and
        // give null.
        try {
            return extractStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ContentMetadata open(String uriString) {
        // The string is treated as a file path, not a URI; failures give null, as in open(File).
        try {
            return extractStream(new FileInputStream(uriString));
        } catch (IOException e) {
            return null;
        }
    }

}
